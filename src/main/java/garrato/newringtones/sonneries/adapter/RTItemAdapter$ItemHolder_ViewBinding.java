/*
 * Attaches the eight views of an RTItemAdapter.ItemHolder row. The constructor looks up each view
 * by id in the source view as the expected class and stores it on the holder, and unbind nulls all
 * eight fields. If a view is missing or of another type, the lookup fails with an error naming the
 * field.
 */
package garrato.newringtones.sonneries.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

import garrato.newringtones.sonneries.R;

public class RTItemAdapter$ItemHolder_ViewBinding implements Unbinder {
    public RTItemAdapter.ItemHolder target;

    public RTItemAdapter$ItemHolder_ViewBinding(RTItemAdapter.ItemHolder target, View source) {
        this.target = target;

        // The view with this id in the row must be a RelativeLayout, not the FrameLayout used by
        // the card holder.
        target.layout_body = Utils.findRequiredViewAsType(source, R.id.layout_body, "field 'layout_body'", RelativeLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.btn_audio_progress = Utils.findRequiredViewAsType(source, R.id.btn_audio_progress, "field 'btn_audio_progress'", CircleProgressbar.class);
        target.btn_play_pause = Utils.findRequiredViewAsType(source, R.id.btn_play_pause, "field 'btn_play_pause'", ImageView.class);
        target.audio_loading = Utils.findRequiredViewAsType(source, R.id.audio_loading, "field 'audio_loading'", SpinKitView.class);
        target.btn_menu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btn_menu'", ImageView.class);
        target.layout_ads_content = Utils.findRequiredViewAsType(source, R.id.layout_ads_content, "field 'layout_ads_content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Once unbound, onBindViewHolder or applyState on this holder would hit null fields.
        target.layout_body = null;
        target.tv_name = null;
        target.tv_count = null;
        target.btn_audio_progress = null;
        target.btn_play_pause = null;
        target.audio_loading = null;
        target.btn_menu = null;
        target.layout_ads_content = null;
    }
}
