// Stand-in for discrete-scrollview's DiscreteScrollView: a RecyclerView showing one card at a
// time that snaps to a card and tells the listeners in h which card became current.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import f.j.a.a_2;
import f.j.a.c_2;

public class DiscreteScrollView extends RecyclerView {

    public interface b {
        // holder: the current card's holder, null if it is not laid out
        void a(RecyclerView.ViewHolder holder, int adapterPosition);
    }

    public final List<b> h = new ArrayList<>();
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    public f.j.a.h.c_2 transformer;
    // the position last told to the listeners
    public int notified = NO_POSITION;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new c_2(context));
        snapHelper.attachToRecyclerView(this);
    }

    public void setOrientation(a_2 orientation) {
        ((c_2) getLayoutManager()).setOrientation(orientation.a);
    }

    public void setItemTransformer(f.j.a.h.c_2 transformer) {
        this.transformer = transformer;
    }

    @Override
    public void scrollToPosition(int position) {
        ((c_2) getLayoutManager()).B = position;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformItems();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        transformItems();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            settle();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            settle();
        }
    }

    private void transformItems() {
        if (transformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0) {
                continue;
            }
            float offset = ((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f) / child.getWidth();
            transformer.a(child, Math.max(-1f, Math.min(1f, offset)));
        }
    }

    // The card nearest the centre is current; the listeners hear of it after the layout pass.
    private void settle() {
        View view = snapHelper.findSnapView(getLayoutManager());
        final int position = view == null ? NO_POSITION : getChildAdapterPosition(view);
        if (position == NO_POSITION) {
            return;
        }
        ((c_2) getLayoutManager()).B = position;
        if (position != notified) {
            notified = position;
            post(new Runnable() {
                @Override
                public void run() {
                    for (b listener : h) {
                        listener.a(findViewHolderForAdapterPosition(position), position);
                    }
                }
            });
        }
    }
}
