// Stand-in for Android-SpinKit's SpinKitView: a still loading mark (three dots).
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SpinKitView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Ignores the library's style and colour attributes, so the dots stay gray.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 8f, getHeight() / 2f);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(getWidth() * i / 4f, getHeight() / 2f, radius, paint);
        }
    }
}
