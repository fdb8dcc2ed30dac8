package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import garrato.newringtones.sonneries.AppHomeActivity;

/**
 * Searches on every change of the field; an empty field brings back every ringtone.
 */
public class SearchTextWatcher implements TextWatcher {
    public final AppHomeActivity activity;

    public SearchTextWatcher(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs once per edit. For example, typing a five-letter word searches five times, the
        // last with the full word.
        activity.search(s.toString());
    }
}
