/*
 * Maps a position string to a new Corner object on each call, matching one of four exact lowercase
 * hyphenated values.
 */
package pellevan.saypromo.internal;

public final class CornerFactory {

    public static Corner fromPosition(String position) {
        if (position != null) {
            switch (position) {
                case "bottom-right": return new BottomRightCorner();
                case "top-right": return new TopRightCorner();
                case "bottom-left": return new BottomLeftCorner();
                case "top-left": return new TopLeftCorner();
            }
        }
        // Null, unknown or differently cased input such as "Top-Left" yields null, so callers must
        // handle a missing corner.
        return null;
    }
}
