/*
 * Spaces RecyclerView items by a fixed gap to the right of each item, given in raw pixels, so it
 * does not scale with screen density.
 */
package app.ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacing extends RecyclerView.ItemDecoration {
    public ItemSpacing(int left, int top, int right, int bottom) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets only a 10 px right offset.
        outRect.set(0, 0, 10, 0);
    }
}
