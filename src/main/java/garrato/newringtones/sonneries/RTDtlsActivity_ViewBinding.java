/*
 * ButterKnife binder for RTDtlsActivity. The constructor assigns item_picker and then
 * scroll_view_bottom from the source view, so a missing item_picker throws before the scroll view
 * is looked up. unbind sets both fields back to null.
 */
package garrato.newringtones.sonneries;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import butterknife.internal.Utils;

public class RTDtlsActivity_ViewBinding implements Unbinder {
    public RTDtlsActivity target;

    public RTDtlsActivity_ViewBinding(RTDtlsActivity target, View source) {
        this.target = target;
        target.item_picker = Utils.findRequiredViewAsType(source, R.id.item_picker, "field 'item_picker'", DiscreteScrollView.class);
        target.scroll_view_bottom = Utils.findRequiredViewAsType(source, R.id.scroll_view_bottom, "field 'scroll_view_bottom'", ScrollView.class);
    }

    @Override
    public void unbind() {
        target.item_picker = null;
        target.scroll_view_bottom = null;
    }
}
