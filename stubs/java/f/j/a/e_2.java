// Stand-in for discrete-scrollview's InfiniteScrollAdapter: repeats the wrapped adapter's items
// endlessly and starts in the middle, on the wrapped adapter's first item.
package f.j.a;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class e_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> a;
    public c_2 b;

    public e_2(RecyclerView.Adapter<RecyclerView.ViewHolder> a) {
        this.a = a;
        a.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        b = (c_2) recyclerView.getLayoutManager();
        int middle = Integer.MAX_VALUE / 2;
        recyclerView.scrollToPosition(middle - middle % a.getItemCount());
    }

    // The wrapped adapter's position shown at this position.
    public int c(int position) {
        return position % a.getItemCount();
    }

    @Override
    public int getItemCount() {
        // Even a single wrapped item is repeated endlessly here; the library repeats items only
        // when there are at least two.
        return a.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        return a.getItemViewType(c(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return a.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        a.onBindViewHolder(holder, c(position));
    }
}
