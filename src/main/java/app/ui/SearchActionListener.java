package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import garrato.newringtones.sonneries.AppHomeActivity;

/**
 * The keyboard's search action searches the field's text; other actions are left to the system.
 */
public class SearchActionListener implements TextView.OnEditorActionListener {
    public final AppHomeActivity activity;

    public SearchActionListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search(view.getText().toString());
            // Returning true consumes the search action, so the system does not run its own
            // handling too.
            return true;
        }
        // Returning false leaves done, next and the other actions to the system.
        return false;
    }
}
