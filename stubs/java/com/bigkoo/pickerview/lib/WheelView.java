// Stand-in for Android-PickerView's WheelView: shows the current item between its neighbours; a tap
// on the upper half picks the previous item, on the lower half the next one.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import f.c.a.d.a_2;

public class WheelView extends View {

    public a_2<?> adapter;
    public int currentItem;
    public boolean cyclic;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(20);
    }

    public void setAdapter(a_2<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    // The index offset steps from the current one, or -1 past the ends of a non-cyclic wheel.
    private int indexAt(int offset) {
        int count = adapter.a.size();
        int index = currentItem + offset;
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return index < 0 || index >= count ? -1 : index;
    }

    /**
     * Draws only three rows and no dividers, while the library's wheel shows more items around the
     * current one.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.a.isEmpty()) {
            return;
        }
        float rowHeight = paint.getTextSize() * 1.8f;
        float baseline = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f;
        for (int offset = -1; offset <= 1; offset++) {
            int index = indexAt(offset);
            if (index != -1) {
                paint.setColor(offset == 0 ? Color.BLACK : Color.LTGRAY);
                canvas.drawText(String.valueOf(adapter.a.get(index)), getWidth() / 2f,
                        baseline + offset * rowHeight, paint);
            }
        }
    }

    /**
     * Consumes every touch and acts only on the lift, so the wheel never drags or flings with the
     * finger as the library's wheel does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && adapter != null && !adapter.a.isEmpty()) {
            int index = indexAt(event.getY() < getHeight() / 2f ? -1 : 1);
            if (index != -1) {
                setCurrentItem(index);
            }
        }
        return true;
    }
}
