/*
 * Attaches the twelve views of a ProdAdapter.ViewHolder card. The constructor finds each view by
 * id in the source view, checks it against the expected widget class and writes it to the matching
 * holder field. unbind sets all twelve fields back to null. The quoted field names are used only
 * in the error raised when a view is missing or has the wrong type.
 */
package garrato.newringtones.sonneries.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.taishi.library.Indicator;

import garrato.newringtones.sonneries.R;
import garrato.newringtones.sonneries.visualizer.LineBarVisualizer;

public class ProdAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ProdAdapter.ViewHolder target;

    public ProdAdapter$ViewHolder_ViewBinding(ProdAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is independent, so their order does not matter, and each one fails if its id
        // is absent from source.
        target.layout_body = Utils.findRequiredViewAsType(source, R.id.layout_body, "field 'layout_body'", FrameLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", ImageButton.class);
        target.btn_audio_progress = Utils.findRequiredViewAsType(source, R.id.btn_audio_progress, "field 'btn_audio_progress'", CircleProgressbar.class);
        target.btn_play_pause = Utils.findRequiredViewAsType(source, R.id.btn_play_pause, "field 'btn_play_pause'", ImageButton.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.btn_fav = Utils.findRequiredViewAsType(source, R.id.btn_fav, "field 'btn_fav'", ImageButton.class);
        target.btn_download = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btn_download'", ImageButton.class);
        target.btn_cc = Utils.findRequiredViewAsType(source, R.id.btn_cc, "field 'btn_cc'", ImageButton.class);
        // The holder constructor calls setColor on visualizer right after binding, so this lookup
        // must succeed first.
        target.visualizer = Utils.findRequiredViewAsType(source, R.id.visualizer, "field 'visualizer'", LineBarVisualizer.class);
        target.audio_loading = Utils.findRequiredViewAsType(source, R.id.audio_loading, "field 'audio_loading'", SpinKitView.class);
        target.music_indicator = Utils.findRequiredViewAsType(source, R.id.music_indicator, "field 'music_indicator'", Indicator.class);
    }

    @Override
    public void unbind() {
        // After unbind, any call that touches these fields, such as setState or bind, would hit
        // null views.
        target.layout_body = null;
        target.tv_time = null;
        target.btn_share = null;
        target.btn_audio_progress = null;
        target.btn_play_pause = null;
        target.tv_name = null;
        target.btn_fav = null;
        target.btn_download = null;
        target.btn_cc = null;
        target.visualizer = null;
        target.audio_loading = null;
        target.music_indicator = null;
    }
}
