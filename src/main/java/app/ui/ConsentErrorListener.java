package app.ui;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * A failed consent update changes nothing: ads keep the consent state they already had.
 */
public class ConsentErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    /**
     * One shared instance serves every request, since the listener holds no state.
     */
    public static final ConsentErrorListener INSTANCE = new ConsentErrorListener();

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
    }
}
