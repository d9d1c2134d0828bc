package pellevan.saykit.core;

import com.google.gson.Gson;

/**
 * Supplies the Gson instance that callers use for JSON conversion.
 */
public interface GsonProvider {
    Gson getGson();
}
