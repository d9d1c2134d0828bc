/*
 * Broadcast receiver that, on each broadcast it gets, reads the current power-save mode from the
 * handler's power manager and passes that Boolean to the callback.
 */
package pellevan.saykit.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;

public final class PowerSaveReceiver extends BroadcastReceiver {

    public final Function1 callback;
    public final PowerHandler powerManager;

    public PowerSaveReceiver(Function1 callback, PowerHandler powerHandler) {
        this.callback = callback;
        this.powerManager = powerHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores the intent's contents and queries the state anew, so the callback always gets
        // the current mode.
        this.callback.invoke(this.powerManager.powerManager.isPowerSaveMode());
    }
}
