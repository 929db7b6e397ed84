/*
 * Stand-in for the Google User Messaging Platform SDK (not served by Maven Central). Holds only the
 * members this app calls. Consent is "not required" and ads may be requested; no form is ever
 * available or shown.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }
}
