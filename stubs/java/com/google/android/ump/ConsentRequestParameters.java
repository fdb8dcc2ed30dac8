// Stand-in for Google UMP's consent request parameters and their builder.
package com.google.android.ump;

public class ConsentRequestParameters {

    public final boolean tagForUnderAgeOfConsent;

    public ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    /**
     * Takes only the under-age tag; the UMP builder also takes debug settings.
     */
    public static class Builder {
        public boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent);
        }
    }
}
