package garrato.newringtones.sonneries;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import d.b.a_2;

/**
 * Wires PrivacyActivity's bound view into its public field.
 */
public class PrivacyActivity_ViewBinding implements Unbinder
{


    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source)
    {
        // The target field must stay public, or at least package-visible, for this direct
        // assignment to compile.
        target.tv_desc = a_2.a(source, R.id.tv_desc, "field 'tv_desc'", AppCompatTextView.class);
    }


}
