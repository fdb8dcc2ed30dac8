// Stand-in for Android-PickerView's wheel listener of the linked options; it keeps their wheels.
package f.c.a.g;

public class b_2 {

    public final c_2 a;

    public b_2(c_2 a) {
        this.a = a;
    }
}
