package app.ringtones.core;

import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import garrato.newringtones.sonneries.RTDtlsActivity;

/**
 * The card that becomes current stops the player, becomes the current item and is bound.
 */
public class ItemPickerListener implements DiscreteScrollView.b {
    public final RTDtlsActivity activity;

    public ItemPickerListener(RTDtlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int adapterPosition) {
        // The player is released before the index moves, so the old card's audio never plays on
        // under the new one.
        activity.releasePlayer();
        // The carousel repeats the list, so its position is wrapped to the list's index.
        activity.itemIndex = activity.infiniteAdapter.c(adapterPosition);
        activity.currentItem = activity.items.get(activity.itemIndex);
        // Only the new item's card is rebound, by its list index rather than the carousel
        // position.
        activity.adapter.refreshItem(activity.itemIndex);
    }
}
