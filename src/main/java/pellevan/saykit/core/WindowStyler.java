/*
 * Lets a window lay out into the display cutout: on API 30 and above it uses cutout mode ALWAYS,
 * on API 28 and 29 it uses SHORT_EDGES, and on older versions it does nothing.
 */
package pellevan.saykit.core;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public abstract class WindowStyler {
    public static final void applyCutoutMode(Window window) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        } else if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams layoutParams2 = window.getAttributes();
            layoutParams2.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
