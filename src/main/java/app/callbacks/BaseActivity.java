/*
 * Base activity for screens that need a non-cancelable progress dialog, keyboard hiding before
 * going back, and focus that raises the soft keyboard. Views wired through findClickableView send
 * their clicks to this activity's own onClick, which does nothing here, so a subclass overrides
 * onClick to react. The progressDialog exists only after onCreate has run.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public ProgressDialog progressDialog;

    public void hideKeyboardAndBack() {
        View currentFocus = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so the back
        // navigation happens without hiding it.
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        onBackPressed();
    }

    public String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    public void setViewVisibility(int viewId, int visibility) {
        findViewById(viewId).setVisibility(visibility);
    }

    public View findClickableView(int viewId) {
        View view = findViewById(viewId);
        // Clicks are routed to this activity's onClick; the id must exist in the current layout,
        // or findViewById returns null and this line throws.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created here because it needs the activity as its context; the user can't dismiss it, so
        // code must dismiss it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
