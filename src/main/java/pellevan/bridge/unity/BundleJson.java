/*
 * Converts JSON into Android Bundle values. toBundle copies each key of an org.json object into a
 * Bundle, choosing the put method by the runtime type of the value and recursing into nested
 * objects. getBoolean reads an optional flag from a Gson object.
 */
package pellevan.bridge.unity;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class BundleJson {
    /**
     * A key that is absent gives false instead of failing. A present element is converted by
     * Gson's getAsBoolean.
     */
    public static boolean getBoolean(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return (element == null) ? false : element.getAsBoolean();
    }

    /**
     * Nested objects become nested Bundles through recursion. Values of any other type, such as
     * arrays or JSON null, match no branch and are left out of the result.
     */
    public static Bundle toBundle(JSONObject jsonObject) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = jsonObject.get(key);
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Byte) {
                bundle.putByte(key, ((Number) value).byteValue());
            } else if (value instanceof Double) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Float) {
                bundle.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Integer) {
                bundle.putInt(key, ((Number) value).intValue());
            } else if (value instanceof JSONObject) {
                bundle.putBundle(key, toBundle((JSONObject) value));
            } else if (value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Short) {
                bundle.putShort(key, ((Number) value).shortValue());
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            }
        }
        return bundle;
    }
}
