// Stand-in for Android-PickerView's WheelOptions: the picker's wheels, set up by its caller.
package f.c.a.g;

import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

public class c_2 {

    public final View a;
    public WheelView b;
    public WheelView c;
    public WheelView d;
    public List e;
    public List f;
    // Whether the second and third wheels follow the first (linked options).
    public boolean g;
    public b_2 h;

    public c_2(View a) {
        this.a = a;
    }
}
