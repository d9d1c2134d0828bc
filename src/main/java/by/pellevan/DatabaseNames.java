/*
 * Makes a database file name; for example, events gives say_endpoint_events.db.
 */
package by.pellevan;

public final class DatabaseNames {
    private DatabaseNames() {
    }

    public static String fileName(String name) {
        return "say_endpoint_" + name + ".db";
    }
}
