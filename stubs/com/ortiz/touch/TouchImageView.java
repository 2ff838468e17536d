/*
 * Stand-in for the zoomable image view library (not served): the image view that the gallery
 * layout inflates, without pinch zoom.
 */
package com.ortiz.touch;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class TouchImageView extends AppCompatImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
