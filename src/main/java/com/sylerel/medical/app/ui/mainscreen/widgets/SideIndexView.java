/*
 * Draws "#" followed by the given section letters in equal cells down the view. A press or drag
 * reports the letter of the cell under the finger to the listener. setIndexList stores the
 * letters, and the next draw shows them.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sylerel.medical.app.R;

/**
 * "#" and the list's section letters down the side; a touch gives the letter under it.
 */
public class SideIndexView extends View {

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * "#" always stays at index 0, and setIndexList puts the sections after it.
     */
    private String[] indexList = {"#"};
    private OnItemClickListener listener;

    public SideIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.primary));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexList(String[] sections) {
        // Copies the array, so later changes to the caller's array do not affect the index; no
        // redraw is requested here.
        indexList = new String[sections.length + 1];
        indexList[0] = "#";
        System.arraycopy(sections, 0, indexList, 1, sections.length);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each entry gets an equal share of the height: 540 px for 27 entries gives 20 px cells.
        float cell = getHeight() / (float) indexList.length;
        for (int i = 0; i < indexList.length; i++) {
            // Places each baseline at the cell middle plus half the text size, which roughly
            // centres the letter in its cell.
            canvas.drawText(indexList[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // In a 540 px view with 27 entries, y = 45 gives 2.25, which truncates to index 2.
            int index = (int) (event.getY() / getHeight() * indexList.length);
            if (listener != null) {
                // Clamping keeps drags above or below the view on the first or last entry.
                listener.onItemClick(indexList[Math.max(0, Math.min(indexList.length - 1, index))]);
            }
        }
        // Returning true for every event keeps the following move events coming to this view.
        return true;
    }
}
