/*
 * Robolectric tests that load a bundled asset image through the generated request class with the
 * app's placeholder option. They check the bitmap's width, pixel format and scale type, and that a
 * missing asset leaves the placeholder drawable in the view.
 */
package com.sylerel.medical.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sylerel.medical.app.R;
import com.sylerel.medical.app.TestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlideRequestsTest {

    @Test
    public void loadsIntoTheViewWithTheModulesOptions() throws Exception {
        Context context = TestData.reset();
        ImageView view = new ImageView(context);
        ((GlideRequests) Glide.with(context)).load("file:///android_asset/images/influenza1.png")
                .appbarPlaceholder().dontAnimate().fitCenter().into(view);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(64, bitmap.getWidth());
        // The request sets no pixel format, so RGB_565 has to come from default options applied to
        // every request.
        assertEquals(Bitmap.Config.RGB_565, bitmap.getConfig());
        assertEquals(ImageView.ScaleType.FIT_CENTER, view.getScaleType());
    }

    @Test
    public void aMissingImageLeavesThePlaceholder() throws Exception {
        Context context = TestData.reset();
        ImageView view = new ImageView(context);
        ((GlideRequests) Glide.with(context)).load("file:///android_asset/none.png").appbarPlaceholder().into(view);
        // A failed load leaves the placeholder in place, and getCreatedFromResId identifies it by
        // its resource id.
        assertEquals(R.drawable.appbar_image, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
