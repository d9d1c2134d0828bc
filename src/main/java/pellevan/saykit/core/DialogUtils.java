/*
 * Dismisses a dialog and swallows any Throwable that dismiss throws, including the
 * NullPointerException from a null dialog.
 */
package pellevan.saykit.core;

import android.app.Dialog;

public abstract class DialogUtils {
    public static final void dismissSafely(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
    }
}
