package pellevan.saypromo.internal;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The screen and language a page is shown with, as the JSON sent to it: width and height in pixels,
 * density, language and os.
 */
public final class DeviceInfo {

    public final String json;

    public DeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JsonObject info = new JsonObject();
        info.addProperty("width", metrics.widthPixels);
        info.addProperty("height", metrics.heightPixels);
        // Density is the scale factor, e.g. 2.0 for 320 dpi.
        info.addProperty("density", metrics.density);
        info.addProperty("language", Locale.getDefault().getLanguage());
        // The os value is "android " followed by the release string.
        info.addProperty("os", "android " + Build.VERSION.RELEASE);
        // Built once; a later rotation or locale change does not alter it.
        this.json = info.toString();
    }
}
