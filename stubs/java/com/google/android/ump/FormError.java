// Stand-in for Google UMP's form error, handed to the consent update failure listener.
package com.google.android.ump;

public class FormError {

    public final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
