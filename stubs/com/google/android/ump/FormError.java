/*
 * Stand-in for Google's User Messaging Platform (not served here): no hosted consent form is
 * available, so callers fall back to their own consent dialog.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public static class ErrorCode {
        public static final int INTERNAL_ERROR = 1;
    }

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
