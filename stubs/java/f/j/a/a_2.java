// Stand-in for discrete-scrollview's DSVOrientation.
package f.j.a;

import androidx.recyclerview.widget.RecyclerView;

public enum a_2 {
    /**
     * The library also has VERTICAL.
     */
    HORIZONTAL(RecyclerView.HORIZONTAL);

    public final int a;

    a_2(int a) {
        this.a = a;
    }
}
