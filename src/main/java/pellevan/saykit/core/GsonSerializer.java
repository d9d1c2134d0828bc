/*
 * Serializes objects to JSON with the Gson instance held lazily by ServiceLocator, and rejects
 * empty output.
 */
package pellevan.saykit.core;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import pellevan.shared.util.StringKt;

public final class GsonSerializer {
    public static final int version;

    static {
        version = 0;
        ServiceLocator locator = ServiceLocator.INSTANCE;
    }

    public static String toJson(Object object, Type typeOfT) {
        // Output that trims to blank becomes null and is rejected, so callers get non-blank JSON
        // or an IllegalArgumentException.
        String json = StringKt.getTrimOrNullIfBlank(getGson().toJson(object, typeOfT));
        if (json == null) {
            throw new IllegalArgumentException("Failed to serialize object");
        }
        return json;
    }

    public static Gson getGson() {
        return (Gson) ServiceLocator.gson.getValue();
    }
}
