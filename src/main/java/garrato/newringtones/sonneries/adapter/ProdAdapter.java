/*
 * Lists ringtones as cards whose share, play/pause, favorite, download and cc buttons are
 * forwarded to the listener as numbered actions. The adapter tracks one activeHolder, set when a
 * card's play/pause button is tapped, so playback updates can go straight into that card.
 * refreshItem rebinds that card, and updateProgress changes only its controls. Binding always
 * resets a card's controls to idle, so playback state must be pushed again after a rebind. A
 * favorite tap is toggled in the holder and saved through DatabaseHelper before the listener is
 * told.
 */
package garrato.newringtones.sonneries.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.taishi.library.Indicator;

import java.util.List;

import app.ringtones.core.ProdActionHandler;
import app.data.db.DatabaseHelper;
import app.model.Ringtone;
import app.util.callback.Marker;

import app.util.Strings;

import garrato.newringtones.sonneries.R;
import garrato.newringtones.sonneries.utility.AppUtils;
import garrato.newringtones.sonneries.visualizer.LineBarVisualizer;

public class ProdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Ringtone> items;
    public Context context;
    public Marker actionListener;
    /**
     * Holds the holder whose play/pause button was last tapped. After recycling it can show
     * another position, which is why every use also compares its position field.
     */
    public ViewHolder activeHolder;

    public ProdAdapter(Context context, List<Ringtone> items, Marker listener) {
        this.context = context;
        this.items = items;
        this.actionListener = listener;
        // This line reads items.size(), so a null list throws here.
        System.out.println(Strings.builderOf("Data list count ").append(this.items.size()).toString());
    }

    /**
     * If the active card shows this position, it is rebound directly; otherwise RecyclerView is
     * asked to redraw the row. Positions at or past the end are ignored, and any exception is
     * printed and swallowed.
     */
    public void refreshItem(int position) {

        try {
            if (this.getItemCount() > position) {

                Ringtone data = this.items.get(position);

                if (this.activeHolder != null && this.activeHolder.position == position)
                    this.activeHolder.bind(data, position);
                else
                    notifyItemChanged(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the active card is updated. If it shows another position, the call does nothing, so
     * the state of an off-screen or recycled row is dropped.
     */
    public void updateProgress(int position, int state) {

        try {

            if (this.getItemCount() > position) {
                if (this.activeHolder != null && this.activeHolder.position == position)
                    this.activeHolder.setState(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so items must be non-null.
        return this.items.size();
    }

    /**
     * Binds the card to the ringtone at this position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        final Ringtone item = this.items.get(position);
        // bind resets the card to idle with setState(1). A playing row that is rebound loses its
        // playing look until updateProgress runs for it again.
        viewHolder.bind(item, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        return new ViewHolder(view);
    }


    //Holder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.layout_body)
        public FrameLayout layout_body;
        @BindView(R.id.tv_time)
        public TextView tv_time;
        @BindView(R.id.btn_share)
        public ImageButton btn_share;
        @BindView(R.id.btn_audio_progress)
        public CircleProgressbar btn_audio_progress;
        @BindView(R.id.btn_play_pause)
        public ImageButton btn_play_pause;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.btn_fav)
        public ImageButton btn_fav;
        @BindView(R.id.btn_download)
        public ImageButton btn_download;
        @BindView(R.id.btn_cc)
        public ImageButton btn_cc;
        @BindView(R.id.visualizer)
        public LineBarVisualizer visualizer;
        @BindView(R.id.audio_loading)
        public SpinKitView audio_loading;
        @BindView(R.id.music_indicator)
        public Indicator music_indicator;

        public Ringtone ringtone;
        public int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btn_share.setOnClickListener(this);
            btn_play_pause.setOnClickListener(this);
            btn_fav.setOnClickListener(this);
            this.btn_download.setOnClickListener(this);
            this.btn_cc.setOnClickListener(this);
            // The visualizer colour is set once per holder, not on each bind, because it does not
            // depend on the ringtone.
            this.visualizer.setColor(ResourcesCompat.getColor(context.getResources(), R.color.visualizer, null));
        }

        /**
         * Stores the ringtone and position that onClick later reports. It then fills in the name,
         * the formatted duration, the favorite selection and the download icon.
         */
        public void bind(Ringtone ringtone, int position) {
            this.ringtone = ringtone;
            this.position = position;
            this.tv_name.setText(this.ringtone.file);

            tv_time.setText(AppUtils.formatDuration(context, this.ringtone.duration));

            if (this.ringtone.isFavorite())
                this.btn_fav.setSelected(true);
            else this.btn_fav.setSelected(false);

            // Downloaded ringtones show delete_ic on the download button, and others show a
            // different drawable referenced by its numeric id.
            if(this.ringtone.isDownloaded()) {
                this.btn_download.setImageResource(R.drawable.delete_ic);
            } else {
                this.btn_download.setImageResource(2131231005);
            }

            setState(1);

            if (this.visualizer != null) {
                this.visualizer.invalidate();
            }
        }

        @Override
        public void onClick(View v) {

            // action codes: 1 share, 2 play/pause, 3 favorite, 4 download, 5 cc
            int id = v.getId();
            switch (id) {

                case R.id.btn_share:
                    ((ProdActionHandler) actionListener).onAction(ringtone, this.position, 1);
                    break;

                case R.id.btn_download:
                    ((ProdActionHandler) actionListener).onAction(ringtone, this.position, 4);
                    break;

                case R.id.btn_cc:
                    ((ProdActionHandler) actionListener).onAction(ringtone, this.position, 5);
                    break;

                // Flips favorites so that 1 becomes 0 and any other value becomes 1. It saves the
                // new value with a second argument of 0 and updates the button, all before action
                // 3 reaches the listener.
                case R.id.btn_fav:

                    ringtone.favorites = (ringtone.favorites == 1) ? 0 : 1;
                    DatabaseHelper.getInstance(context).saveFavorite(ringtone.id, 0, ringtone.favorites);
                    btn_fav.setSelected(ringtone.isFavorite());

                    ((ProdActionHandler) actionListener).onAction(ringtone, this.position, 3);
                    break;

                case R.id.btn_play_pause:
                    // Marks this card as active before reporting action 2, so later updateProgress
                    // and refreshItem calls for this position reach it.
                    activeHolder = this;
                    ((ProdActionHandler) actionListener).onAction(ringtone, this.position, 2);
                    break;

                default:
                    break;
            }
        }

        // state: 3 playing, 2 buffering, anything else idle
        public final void setState(int state) {
            // All three controls are hidden first so each state shows only its own set.
            // music_indicator is set explicitly in every branch instead.
            this.btn_play_pause.setVisibility(View.INVISIBLE);
            this.btn_audio_progress.setVisibility(View.INVISIBLE);
            this.audio_loading.setVisibility(View.INVISIBLE);

            // For example, setState(3) shows play/pause, the progress ring and the indicator.
            // setState(2) shows only the loading spinner, and setState(1) shows play/pause alone.
            if(state == 3) {
                this.btn_play_pause.setVisibility(View.VISIBLE);
                this.btn_audio_progress.setVisibility(View.VISIBLE);
                this.btn_play_pause.setImageResource(2131231075);
                this.music_indicator.setVisibility(View.VISIBLE);
            } else if(state == 2) {
                this.audio_loading.setVisibility(View.VISIBLE);
                this.music_indicator.setVisibility(View.INVISIBLE);
            } else {
                this.btn_play_pause.setVisibility(View.VISIBLE);
                this.btn_play_pause.setImageResource(2131231079);
                this.music_indicator.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Applies the same rules as setState to the given holder. In state 3 it also sets the
         * ring's progress unless progress is -1 or lower. The ringtone argument is not read.
         */
        public static void applyState(ViewHolder viewHolder, Ringtone ringtone, int state, float progress) {

            viewHolder.btn_play_pause.setVisibility(View.INVISIBLE);
            viewHolder.btn_audio_progress.setVisibility(View.INVISIBLE);
            viewHolder.audio_loading.setVisibility(View.INVISIBLE);

            if(state == 3) {
                viewHolder.btn_play_pause.setVisibility(View.VISIBLE);
                viewHolder.btn_audio_progress.setVisibility(View.VISIBLE);
                if(progress > -1)
                    viewHolder.btn_audio_progress.setProgress(progress);
                viewHolder.btn_play_pause.setImageResource(2131231075);
                viewHolder.music_indicator.setVisibility(View.VISIBLE);
            } else if(state == 2) {
                viewHolder.audio_loading.setVisibility(View.VISIBLE);
                viewHolder.music_indicator.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.btn_play_pause.setVisibility(View.VISIBLE);
                viewHolder.btn_play_pause.setImageResource(2131231079);
                viewHolder.music_indicator.setVisibility(View.INVISIBLE);
            }


        }
    }
}
