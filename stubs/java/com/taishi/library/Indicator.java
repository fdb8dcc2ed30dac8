// Stand-in for MusicIndicator's Indicator: a still playing mark (bars of different heights).
package com.taishi.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Indicator extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Ignores the library's XML attributes; it always draws four gray bars.
     */
    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] heights = {0.6f, 1f, 0.4f, 0.8f};
        float barWidth = getWidth() / (heights.length * 2f - 1);
        for (int i = 0; i < heights.length; i++) {
            float left = i * 2 * barWidth;
            canvas.drawRect(left, getHeight() * (1 - heights[i]), left + barWidth, getHeight(), paint);
        }
    }
}
