// Stand-in for discrete-scrollview's ScaleTransformer: the centred card has full size, a card one
// page away is scaled down to c.
package f.j.a.h;

import android.view.View;

public class c_2 {

    // smallest scale
    public float c = 0.8f;
    // scale added at the centre
    public float d = 0.2f;

    // position: the card's offset from the centre in card widths, -1..1
    public void a(View item, float position) {
        // Unlike the library, no pivot is set first.
        float scale = c + d * (1 - Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
