// Stand-in for Android-PickerView's OptionsPickerView: a panel over the screen with up to three
// wheels; confirming reports the chosen indexes to the select listener and dismisses the panel.
package f.c.a;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import f.c.a.g.c_2;
import garrato.newringtones.sonneries.R;

public class a_2 {

    public interface a_3 {
        void a(int options1, int options2, int options3, View v);
    }

    public final ViewGroup i;
    public final ViewGroup j;
    public final View h;
    public final Animation m;
    public final c_2 o;
    public final TextView p;
    public a_3 q;

    public a_2(Context context) {
        i = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        j = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pickerview_options, i, false);
        h = j.findViewById(R.id.content_container);
        m = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        m.setDuration(300);
        o = new c_2(j);
        p = (TextView) j.findViewById(R.id.tvTitle);
        j.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the select listener without a null check, so q must be set before a click;
                // the library skips a missing listener.
                q.a(o.b.getCurrentItem(), o.c.getCurrentItem(), o.d.getCurrentItem(), v);
                a();
            }
        });
    }

    /**
     * Removes the panel at once, with none of the library's closing animation.
     */
    public void a() {
        i.removeView(j);
    }
}
