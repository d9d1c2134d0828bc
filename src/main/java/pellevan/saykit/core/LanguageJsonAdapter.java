/*
 * Gson adapter that writes a SayKitLanguage as the int from getUnityCode and rebuilds it from that
 * int through SayKitLanguage.Companion.create.
 */
package pellevan.saykit.core;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import pellevan.saykit.SayKitLanguage;

public final class LanguageJsonAdapter implements JsonDeserializer, JsonSerializer {
    @Override // com.google.gson.JsonDeserializer
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // The raw overrides delegate to typed methods. serialize casts its argument, so a
        // non-SayKitLanguage object throws ClassCastException.
        return deserializeLanguage(jsonElement, type, jsonDeserializationContext);
    }

    @Override // com.google.gson.JsonSerializer
    public JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        return serializeLanguage((SayKitLanguage) obj, type, jsonSerializationContext);
    }

    public Object deserializeLanguage(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Needs a JSON primitive, because an object or array makes getAsJsonPrimitive throw. A
        // number such as 3 becomes create(3), and the type and context arguments are ignored.
        return SayKitLanguage.Companion.create(json.getAsJsonPrimitive().getAsInt());
    }

    public JsonElement serializeLanguage(SayKitLanguage src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(Integer.valueOf(src.getUnityCode()));
    }
}
