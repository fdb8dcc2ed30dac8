package garrato.newringtones.sonneries;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import d.b.a_2;

/**
 * Wires RTDtlsActivity's bound views into its fields.
 */
public class RTDtlsActivity_ViewBinding implements Unbinder {


    /**
     * Both fields are assigned from views found under source. Renaming either field or view id
     * means changing both sides.
     */
    public RTDtlsActivity_ViewBinding(RTDtlsActivity target, View source) {
        target.item_picker = a_2.a(source, R.id.item_picker, "field 'item_picker'", DiscreteScrollView.class);
        target.scroll_view_bottom = a_2.a(source, R.id.scroll_view_bottom, "field 'scroll_view_bottom'", ScrollView.class);
    }


}
