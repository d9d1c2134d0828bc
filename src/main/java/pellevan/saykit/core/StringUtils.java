package pellevan.saykit.core;

/**
 * Joins prefix and suffix into one string. A null prefix throws NullPointerException, while a null
 * suffix is appended as the text "null".
 */
public abstract class StringUtils {

    public static String concat(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }
}
