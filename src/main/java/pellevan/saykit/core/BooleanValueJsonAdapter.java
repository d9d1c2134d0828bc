/*
 * A raw Gson adapter. deserialize wraps the element's boolean in a new BooleanValue, and serialize
 * unwraps one into a JsonPrimitive.
 */
package pellevan.saykit.core;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Converts a BooleanValue to and from a plain JSON boolean.
 */
public final class BooleanValueJsonAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsBoolean throws for an element that Gson cannot read as a boolean, such as an
        // object.
        return new BooleanValue(json.getAsBoolean());
    }

    @Override
    public JsonElement serialize(Object obj, Type typeOfSrc, JsonSerializationContext context) {
        // The cast throws ClassCastException if anything but a BooleanValue is passed.
        return new JsonPrimitive(((BooleanValue) obj).getValue());
    }
}
