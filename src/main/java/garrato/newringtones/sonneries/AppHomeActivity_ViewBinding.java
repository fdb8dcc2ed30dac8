/*
 * Connects the home activity's view fields to views in an inflated hierarchy and later clears
 * them. The constructor looks up each field's view by id under the given root and stores it on the
 * activity. unbind sets each of those same fields back to null. The two lists have to stay in
 * step: a field assigned in the constructor but not cleared in unbind keeps its view referenced
 * after unbinding.
 */
package garrato.newringtones.sonneries;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AppHomeActivity_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind clears the fields of the same activity the constructor filled.
     */
    public AppHomeActivity target;

    /**
     * Each findRequiredViewAsType call throws if the id is absent under view or the view found is
     * not of the given class. The quoted field name appears in that error message. Fields are
     * assigned one at a time, so a failure partway leaves the earlier fields set and the later
     * ones untouched.
     */
    public AppHomeActivity_ViewBinding(final AppHomeActivity appHomeActivity, View view) {
        this.target = appHomeActivity;
        appHomeActivity.et_search = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'et_search'",EditText.class);
        appHomeActivity.btn_menu = Utils.findRequiredViewAsType(view, R.id.btn_menu, "field 'btn_menu'",ImageButton.class);
        appHomeActivity.tv_error = Utils.findRequiredViewAsType(view, R.id.tv_error, "field 'tv_error'",TextView.class);
        appHomeActivity.layout_body = Utils.findRequiredViewAsType(view, R.id.layout_body, "field 'layout_body'",LinearLayout.class);
        appHomeActivity.layout_content_1 = Utils.findRequiredViewAsType(view, R.id.layout_content_1, "field 'layout_content_1'",LinearLayout.class);
        appHomeActivity.layout_content_2 = Utils.findRequiredViewAsType(view, R.id.layout_content_2, "field 'layout_content_2'",LinearLayout.class);
        appHomeActivity.layout_content_3 = Utils.findRequiredViewAsType(view, R.id.layout_content_3, "field 'layout_content_3'",LinearLayout.class);
        appHomeActivity.layout_content_4 = Utils.findRequiredViewAsType(view, R.id.layout_content_4, "field 'layout_content_4'",LinearLayout.class);
        appHomeActivity.tv_top_category = Utils.findRequiredViewAsType(view, R.id.tv_top_category, "field 'tv_top_category'",TextView.class);
        appHomeActivity.tv_count_down = Utils.findRequiredViewAsType(view, R.id.tv_count_down, "field 'tv_count_down'",TextView.class);
        appHomeActivity.rv_list_category = Utils.findRequiredViewAsType(view, R.id.rv_list_category, "field 'rv_list_category'",RecyclerView.class);
        appHomeActivity.rv_list_top = Utils.findRequiredViewAsType(view, R.id.rv_list_top, "field 'rv_list_top'",RecyclerView.class);
        appHomeActivity.rv_list_item_by_category = Utils.findRequiredViewAsType(view, R.id.rv_list_item_by_category, "field 'rv_list_item_by_category'",RecyclerView.class);
        appHomeActivity.rv_list_collection = Utils.findRequiredViewAsType(view, R.id.rv_list_collection, "field 'rv_list_collection'",RecyclerView.class);
        appHomeActivity.rv_list_premium = Utils.findRequiredViewAsType(view, R.id.rv_list_premium, "field 'rv_list_premium'",RecyclerView.class);
        appHomeActivity.layout_controllers = Utils.findRequiredViewAsType(view, R.id.layout_controllers, "field 'layout_controllers'",LinearLayout.class);
        appHomeActivity.seek_bar = Utils.findRequiredViewAsType(view, R.id.seek_bar, "field 'seek_bar'",SeekBar.class);
    }

    /**
     * Nulls each of the seventeen fields the constructor set, in the same order, so the activity
     * stops holding its views. target itself stays set, so a second call only assigns null again.
     */
    @Override
    public void unbind() {
        target.et_search = null;
        target.btn_menu = null;
        target.tv_error = null;
        target.layout_body = null;
        target.layout_content_1 = null;
        target.layout_content_2 = null;
        target.layout_content_3 = null;
        target.layout_content_4 = null;
        target.tv_top_category = null;
        target.tv_count_down = null;
        target.rv_list_category = null;
        target.rv_list_top = null;
        target.rv_list_item_by_category = null;
        target.rv_list_collection = null;
        target.rv_list_premium = null;
        target.layout_controllers = null;
        target.seek_bar = null;
    }
}
