/*
 * Draws an audio waveform as mirrored vertical bars on top of the base visualizer view, one bar
 * per sampled point. initialize sets the defaults, and setDensity changes how many bars there are
 * and how wide the gaps are. onDraw reads the inherited waveform bytes on each frame.
 */
package garrato.newringtones.sonneries.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.ui.visual.VisualizerView;

public class LineBarVisualizer extends VisualizerView {
    public Paint paint2;
    public float barCount;
    public int barGap;

    public LineBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void initialize() {
        barCount = 50;
        barGap = 4;
        paint2 = new Paint();
        paint2.setColor((Color.WHITE));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (paint2.getColor() != Color.BLUE)
            paint2.setColor(this.color);
        if (waveform != null) {
            float barWidth = (float) getWidth() / barCount;
            // div is the number of samples per bar; with 1024 samples and 50 bars it is 20.48, and
            // bar 49 reads index ceil(1003.52) = 1004.
            float div = (float) waveform.length / barCount;
            paint.setStrokeWidth(barWidth - barGap);
            for (int i = 0; i < barCount; i++) {
                byte sample = waveform[(int) Math.ceil(i * div)];
                int center = getHeight() / 2;
                // Bar height shrinks as the byte's magnitude grows: a sample of 0 reaches the full
                // half height, while -128 gives no bar.
                int amplitude = 128 - Math.abs(sample);
                int bottomY = center + (getHeight() / 2 * amplitude / 128);
                int topY = getHeight() / 2 - (getHeight() / 2 * (128 - Math.abs(sample)) / 128);
                float barX = (i * barWidth) + (barWidth / 2);
                canvas.drawLine(barX, topY, barX, getHeight() / 2, paint);
                canvas.drawLine(barX, bottomY, barX, getHeight() / 2, paint);
            }
            super.onDraw(canvas);
        }
    }

    public void setDensity(float density) {
        // For example, density 200 keeps 200 bars with a 1-pixel gap, 300 is capped at 250 bars
        // with no gap, and 5 is raised to 10.
        if (density > 180) {
            paint2.setStrokeWidth(1);
            barGap = 1;
        } else {
            barGap = 4;
        }
        this.barCount = density;
        if (density > 256) {
            this.barCount = 250;
            barGap = 0;
        } else if (density <= 10) {
            this.barCount = 10;
        }
    }
}
