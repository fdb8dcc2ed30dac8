/*
 * Draws the theme's list divider between RecyclerView items, below each item in a vertical list or
 * to its right in a horizontal one. getItemOffsets reserves room of the divider's intrinsic size,
 * and onDrawOver paints into that room after the items are drawn, so both must use the same
 * dimension.
 */
package app.ui.decor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public Drawable divider;
    public int orientation;
    public Context context;

    /**
     * Takes the divider from the theme's listDivider attribute and recycles the TypedArray at
     * once. Orientation 1 means vertical and 0 means horizontal, the values of
     * LinearLayoutManager.VERTICAL and HORIZONTAL; any other value throws.
     */
    public DividerDecoration(Context context, int orientation, int inset) {
        this.context = context;
        TypedArray attributes = context.obtainStyledAttributes(ATTRS);
        this.divider = attributes.getDrawable(0);
        attributes.recycle();
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        } else {
            this.orientation = orientation;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (this.orientation == 1) {
            // Reserves exactly the divider's intrinsic height under each item so the line drawn in
            // onDrawOver does not overlap the next item.
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            // In a horizontal list the room is the divider's intrinsic width, to the right of each
            // item.
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }

    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int start;
        int end;
        ViewGroup.MarginLayoutParams layoutParams;
        View child;
        // Only children currently attached to the parent get a divider, the last visible one
        // included.
        if (this.orientation == 1) {
            start = parent.getPaddingLeft();
            end = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            for (int index = 0; index < childCount; ++index) {
                child = parent.getChildAt(index);
                layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts just past the bottom margin, inside the space reserved by
                // getItemOffsets.
                int top = child.getBottom() + layoutParams.bottomMargin;
                int bottom = top + this.divider.getIntrinsicHeight();
                // The line starts 4 dp past the left padding: at density 2.0 with 16 px padding it
                // runs from 24 px to the width minus the right padding.
                this.divider.setBounds(start + dpToPx(4), top, end, bottom);
                this.divider.draw(canvas);
            }
        } else {
            start = parent.getPaddingTop();
            end = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();

            for (int index = 0; index < childCount; ++index) {
                child = parent.getChildAt(index);
                layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + layoutParams.rightMargin;
                // The intrinsic width, as getItemOffsets reserves.
                int right = left + this.divider.getIntrinsicWidth();
                // The vertical line is inset 4 dp at both top and bottom, inside the parent's
                // padding.
                this.divider.setBounds(left, start + dpToPx(4), right, end - dpToPx(4));
                this.divider.draw(canvas);
            }
        }

    }

    /**
     * For example 4 dp at density 3.0 gives 12 px after rounding.
     */
    public final int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.context.getResources().getDisplayMetrics()));
    }
}
