// Stand-in for discrete-scrollview's layout manager: one full-width card per page; B is the
// current adapter position.
package f.j.a;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class c_2 extends LinearLayoutManager {

    public int B = RecyclerView.NO_POSITION;

    public c_2(Context context) {
        // Plain horizontal linear layout; the library's manager also centres the current item
        // after a scroll.
        super(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp.width == RecyclerView.LayoutParams.MATCH_PARENT;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        RecyclerView.LayoutParams params = super.generateLayoutParams(lp);
        params.width = RecyclerView.LayoutParams.MATCH_PARENT;
        return params;
    }
}
