/*
 * Gson adapter that converts DurationValue to and from a JSON number counting seconds.
 * Deserializing wraps the number of seconds in a Kotlin Duration. Serializing writes the duration
 * back as whole seconds. A value read and then written keeps its number as long as the input was
 * an integer.
 */
package pellevan.saykit.core;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import pellevan.shared.util.KotlinValues;

public final class DurationJsonAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Expects a JSON primitive; for example, 90 becomes a 90-second duration.
        // getAsJsonPrimitive throws on an object or array, and getAsLong reduces 1.5 to 1.
        long duration = DurationKt.toDuration(json.getAsJsonPrimitive().getAsLong(), DurationUnit.SECONDS);
        return new DurationValue(duration);
    }

    @Override
    public JsonElement serialize(Object obj, Type typeOfSrc, JsonSerializationContext context) {
        DurationValue durationValue = (DurationValue) obj;
        // Only whole seconds are written, so any sub-second part of the duration is not kept in
        // the JSON.
        return new JsonPrimitive(Long.valueOf(KotlinValues.inWholeSeconds(durationValue.value)));
    }
}
