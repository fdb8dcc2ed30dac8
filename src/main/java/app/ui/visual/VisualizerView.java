/*
 * Base view for audio visualizations of a playing audio session's waveform. setPlayer attaches an
 * Android Visualizer to a session id. Each capture replaces waveform and invalidates the view, so
 * a subclass draws the latest bytes with paint.
 */
package app.ui.visual;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

public abstract class VisualizerView extends View {

    public byte[] waveform;
    public Paint paint;
    public Visualizer visualizer;
    public int color = Color.BLUE;

    /**
     * initPaint runs before initialize, so subclasses can use paint there; their own field
     * initializers have not run yet at that point.
     */
    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initialize();
    }

    public abstract void initialize();

    public final void initPaint() {
        paint = new Paint();
    }

    public Visualizer getVisualizer() {
        return visualizer;
    }

    /**
     * Keeps the stored color and the paint in step.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    @Deprecated
    public void setPlayer(MediaPlayer mediaPlayer) {
        int id = mediaPlayer.getAudioSessionId();
        setPlayer(id);
    }

    public void setPlayer(int id) {
        // The earlier session's effect is released before a new one takes its place.
        if (visualizer != null) visualizer.release();
        visualizer = new Visualizer(id);
        // Capture settings are changed while the effect is disabled, since Visualizer rejects a
        // capture-size change while enabled; it is enabled again once configured.
        visualizer.setEnabled(false);
        // Uses the largest capture size the device supports.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Requests waveform data only, with no FFT, at half the maximum capture rate.
        visualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                        waveform = bytes;
                        invalidate();
                    }

                    @Override
                    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                    }
                }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }
}
