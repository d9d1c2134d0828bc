/*
 * Declares a payload that hands an Android Activity to whoever receives it.
 */
package pellevan.saykit.core;

import android.app.Activity;

public interface ActivityAccess extends Payload {
    Activity getActivity();
}
