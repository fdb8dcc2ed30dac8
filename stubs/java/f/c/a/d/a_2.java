// Stand-in for Android-PickerView's ArrayWheelAdapter: the items a WheelView shows.
package f.c.a.d;

import java.util.List;

public class a_2<T> {

    public final List<T> a;
    // The longest item length the wheel expects; kept as given.
    public final int b;

    public a_2(List<T> a, int b) {
        this.a = a;
        this.b = b;
    }

    public a_2(List<T> a) {
        this(a, 4);
    }
}
