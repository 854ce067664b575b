/*
 * Stand-in for Google's User Messaging Platform (not served here): no hosted consent form is
 * available, so callers fall back to their own consent dialog.
 */
package com.google.android.ump;

public class FormError {
}
