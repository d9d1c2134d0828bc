/*
 * Adds a floor_extra JSON array holding the given floor strings in list order. A null or empty
 * list leaves params untouched.
 */
package pellevan.saykit.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public abstract class FloorUtils {
    public static void addFloorExtras(JsonObject params, List<String> floors) {
        if (floors == null || floors.isEmpty()) {
            return;
        }
        JsonArray floorExtra = new JsonArray();
        for (String floor : floors) {
            floorExtra.add(floor);
        }
        params.add("floor_extra", floorExtra);
    }
}
