/*
 * Reads a static String field by name through reflection. It returns an empty string when the
 * field is missing or unreadable, or when its value is null or not a String. A field that isn't
 * already accessible is made accessible for the read and then reset, and every reflective step
 * swallows its throwable.
 */
package pellevan.saykit.core;

import java.lang.reflect.Field;

public abstract class ReflectionUtils {
    public static String readStaticStringField(Class<?> clazz, String fieldName) {
        Field field;
        try {
            field = clazz.getDeclaredField(fieldName);
        } catch (Throwable ignored) {
            field = null;
        }

        if (field == null) {
            return "";
        }

        // The starting flag is recorded so the field is reset afterwards only when this method was
        // the one that opened it.
        boolean wasAccessible = field.isAccessible();

        String result = null;
        if (wasAccessible) {
            try {
                // Passing null as the instance reads the static value; an instance field throws,
                // and that throwable is swallowed, leaving result null.
                Object value = field.get(null);
                result = value instanceof String ? (String) value : null;
            } catch (Throwable ignored) {
            }
        } else {
            try {
                field.setAccessible(true);
            } catch (Throwable ignored) {
            }

            try {
                Object value = field.get(null);
                result = value instanceof String ? (String) value : null;
            } catch (Throwable ignored) {
            }

            // Resetting returns the Field object's accessibility flag to where it started.
            try {
                field.setAccessible(false);
            } catch (Throwable ignored) {
            }
        }
        return result != null ? result : "";
    }
}
