// Stand-in for jackandphantom's CircleProgressbar: a ring filled clockwise to progress out of 100.
package com.jackandphantom.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressbar extends View {

    public float progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Ignores the library's XML attributes; the colours and the 4dp stroke are fixed here.
     */
    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        float right = getWidth() - inset;
        float bottom = getHeight() - inset;
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(inset, inset, right, bottom, 0, 360, false, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawArc(inset, inset, right, bottom, -90, 360 * progress / 100, false, paint);
    }
}
