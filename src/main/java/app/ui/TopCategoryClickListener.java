package app.ui;

import app.model.Category;
import app.util.callback.ValueCallback;
import garrato.newringtones.sonneries.AppHomeActivity;

/**
 * A category picked in the top strip shows its ringtones in the home list.
 */
public class TopCategoryClickListener implements ValueCallback {
    public final AppHomeActivity activity;

    public TopCategoryClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value, int position) {
        // The cast expects the strip to pass Category values; anything else throws
        // ClassCastException. position is unused.
        AppHomeActivity.showCategory(activity, (Category) value);
    }
}
