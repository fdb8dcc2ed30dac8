/*
 * Shows ringtones as rows in a RecyclerView for AppHomeActivity, with alternating row shades. Each
 * row's controls are drawn from the ringtone's own playState and progress. Playback changes are
 * written into the Ringtone objects and then shown through notify calls such as those in
 * setSelectedPosition. Tapping a row or its play button asks the activity to play that adapter
 * position. The menu button opens RTDtlsActivity with the activity's current list and the row's
 * index.
 */
package garrato.newringtones.sonneries.adapter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

import java.util.ArrayList;

import app.model.Ringtone;
import app.ui.decor.AdapterRefresher;

import garrato.newringtones.sonneries.AppHomeActivity;
import garrato.newringtones.sonneries.R;
import garrato.newringtones.sonneries.RTDtlsActivity;
import garrato.newringtones.sonneries.utility.AppUtils;

/**
 * A list of ringtone rows. Each row's play state comes from the item's playState field, and the
 * tab constructor argument is not stored.
 */
public class RTItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public AppHomeActivity activity;
    public ArrayList<Ringtone> items;
    /**
     * Index of the last row passed to setSelectedPosition, or -1 for none. It is used only to
     * redraw that row when the selection moves.
     */
    public int selectedPosition;

    public RTItemAdapter(AppHomeActivity activity, ArrayList<Ringtone> items, int tab) {
        this.activity = activity;
        this.items = items;
        this.selectedPosition = -1;
    }

    /**
     * Redraws both the old and the new row; for example, moving from 2 to 5 redraws rows 2 and 5.
     * The field is updated even if a notify call throws.
     */
    public void setSelectedPosition(int position) {
        try {
            if(selectedPosition > -1)
                notifyItemChanged(selectedPosition);
            notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectedPosition = position;
    }

    public void setItems(ArrayList<Ringtone> items) {
        this.items = items;
        // The old selection index is dropped because it may not exist in the new list.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ItemHolder viewHolder = (ItemHolder) holder;

        final Ringtone item = items.get(position);
        viewHolder.position = position;

        viewHolder.tv_name.setText(item.file);
        viewHolder.tv_count.setText(AppUtils.formatDuration(viewHolder.tv_count.getContext(), item.duration));

        // Even positions get a black background with alpha 0x35 and odd ones alpha 0x25, so row 0
        // is darker than row 1.
        if (position % 2 == 0)
            viewHolder.layout_body.setBackground(new ColorDrawable(0x35000000));
        else
            viewHolder.layout_body.setBackground(new ColorDrawable(0x25000000));


        // These are hidden first because holders are recycled, and the branch below then shows
        // only what the state needs.
        viewHolder.btn_play_pause.setVisibility(View.INVISIBLE);
        viewHolder.btn_audio_progress.setVisibility(View.INVISIBLE);
        viewHolder.audio_loading.setVisibility(View.INVISIBLE);

        // 3 playing, 2 buffering, anything else idle
        if(item.playState == 3) {
            viewHolder.btn_play_pause.setVisibility(View.VISIBLE);
            viewHolder.btn_audio_progress.setVisibility(View.VISIBLE);
            // Progress comes from the item on each bind, so the ring matches item.progress
            // whenever the row is redrawn.
            viewHolder.btn_audio_progress.setProgress(item.progress);
            viewHolder.btn_play_pause.setImageResource(2131231075);
        } else if(item.playState == 2) {
            viewHolder.audio_loading.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btn_play_pause.setVisibility(View.VISIBLE);
            viewHolder.btn_play_pause.setImageResource(2131231078);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ItemHolder(view);
    }


    //Holder
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.layout_body)
        public RelativeLayout layout_body;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.tv_count)
        public TextView tv_count;
        @BindView(R.id.btn_audio_progress)
        public CircleProgressbar btn_audio_progress;
        @BindView(R.id.btn_play_pause)
        public ImageView btn_play_pause;
        @BindView(R.id.audio_loading)
        public SpinKitView audio_loading;
        @BindView(R.id.btn_menu)
        public ImageView btn_menu;
        @BindView(R.id.layout_ads_content)
        public LinearLayout layout_ads_content;

        public int  position;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            layout_body.setOnClickListener(this);
            btn_play_pause.setOnClickListener(this);
            btn_menu.setOnClickListener(this);
        }

        /**
         * Applies the same rules as onBindViewHolder from explicit values, so a visible row can be
         * updated without a rebind. A progress of -1 or less keeps the ring's current value.
         */
        public void applyState(int state, int progress) {

            this.btn_play_pause.setVisibility(View.INVISIBLE);
            this.btn_audio_progress.setVisibility(View.INVISIBLE);
            this.audio_loading.setVisibility(View.INVISIBLE);

            if(state == 3) {
                this.btn_play_pause.setVisibility(View.VISIBLE);
                this.btn_audio_progress.setVisibility(View.VISIBLE);
                if(progress > -1)
                    this.btn_audio_progress.setProgress(progress);
                this.btn_play_pause.setImageResource(2131231075);
            } else if(state == 2) {
                this.audio_loading.setVisibility(View.VISIBLE);
            } else {
                this.btn_play_pause.setVisibility(View.VISIBLE);
                this.btn_play_pause.setImageResource(2131231078);
            }
        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            switch (id) {

                case R.id.btn_play_pause:
                case R.id.layout_body:
                    // Uses getAdapterPosition rather than the stored position, so the live index
                    // is sent. It can be RecyclerView.NO_POSITION (-1) while an adapter change is
                    // pending.
                    activity.playAt(getAdapterPosition());
                    break;

                case R.id.btn_menu: {
                    // The menu path sends the position stored at bind time as item_index.
                    int itemIndex = this.position;
                    // Schedules an AdapterRefresher for this adapter 20 ms later, through a
                    // Handler on the current thread's looper.
                    new Handler().postDelayed(new AdapterRefresher(RTItemAdapter.this), 20L);
                    // List type: 1 when the activity's listMode is not 2; when it is 2, 3 if
                    // collectionButton2 is selected, otherwise 2.
                    int listType = 2;
                    if (activity.listMode == 2) {
                        if (activity.collectionButton2.isSelected())
                            listType = 3;
                    } else {
                        listType = 1;
                    }
                    Intent intent = new Intent(activity, RTDtlsActivity.class);
                    // The activity's currentItems are sent, not this adapter's items, so
                    // item_index must index into that same list.
                    intent.putExtra("items", activity.currentItems);
                    intent.putExtra("item_index", itemIndex);
                    intent.putExtra("rt_list_type", listType);
                    // SINGLE_TOP with CLEAR_TOP reuses an existing RTDtlsActivity in the task and
                    // clears the activities above it, instead of stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    break;
                }
            }
        }
    }
}
