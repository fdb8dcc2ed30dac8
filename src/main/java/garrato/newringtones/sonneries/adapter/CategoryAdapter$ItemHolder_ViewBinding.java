/*
 * Connects a CategoryAdapter.ItemHolder to its row. The constructor looks up the btn_category view
 * as a TextView and stores it on the holder, and unbind clears that field again.
 */
package garrato.newringtones.sonneries.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import garrato.newringtones.sonneries.R;

public class CategoryAdapter$ItemHolder_ViewBinding implements Unbinder {
    public CategoryAdapter.ItemHolder target;

    public CategoryAdapter$ItemHolder_ViewBinding(CategoryAdapter.ItemHolder target, View source) {
        this.target = target;

        target.btn_category = Utils.findRequiredViewAsType(source, R.id.btn_category, "field 'btn_category'", TextView.class);
    }

    @Override
    public void unbind() {
        target.btn_category = null;
    }
}
