/*
 * Reports power-save mode and thermal throttling to callbacks supplied by the caller. Power-save
 * changes arrive through a broadcast receiver registered on the delegated context, after one
 * immediate call with the current value. Thermal status becomes a CodedMessage holding a name, the
 * raw platform code and a description. Devices below Android 10 get a single unsupported message
 * instead.
 */
package pellevan.saykit.core

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager

/**
 * Context, logger, store and crashReporter come from the parent through interface delegation.
 */
internal class PowerHandler(parent: AppComponent2) : ThermalStateSource,
    PowerHandlerDependencies by parent
{
    // Resolved once at construction, so context must already be available then.
    @JvmField val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    fun observePowerSaveMode(function: (Boolean) -> Unit) {
        // Delivers the current state before registering, so the callback does not wait for the
        // first change broadcast.
        function(powerManager.isPowerSaveMode)

        val receiver = PowerSaveReceiver(function, this)
        val filter = IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        context.registerReceiver(receiver, filter)
    }

    fun observeThermalState(function: (CodedMessage) -> Unit) {
        fun send(state: CodedMessage) = function(state)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val listener = PowerManager.OnThermalStatusChangedListener { status ->
                val state = when (status) {
                    PowerManager.THERMAL_STATUS_NONE -> CodedMessage("none", status, "Not under throttling")
                    PowerManager.THERMAL_STATUS_LIGHT -> CodedMessage("light", status, "Light throttling where UX is not impacted")
                    PowerManager.THERMAL_STATUS_MODERATE -> CodedMessage("moderate", status, "Moderate throttling where UX is not largely impacted")
                    PowerManager.THERMAL_STATUS_SEVERE -> CodedMessage("severe", status, "Severe throttling where UX is largely impacted")
                    PowerManager.THERMAL_STATUS_CRITICAL -> CodedMessage("critical", status, "Platform has done everything to reduce power")
                    PowerManager.THERMAL_STATUS_EMERGENCY -> CodedMessage("emergency", status, "Key components in platform are shutting down due to thermal condition. Device functionalities will be limited.")
                    PowerManager.THERMAL_STATUS_SHUTDOWN -> CodedMessage("shutdown", status, "Need shutdown immediately")
                    else -> CodedMessage("unknown", status, "Unknown")
                }
                send(state)
            }
            // A failed registration is logged, sent as sk_exception and recorded in Crashlytics.
            // The callback then receives an error message with code 0.
            try {
                powerManager.addThermalStatusListener(listener)
            } catch (t: Throwable) {
                val msg = "[PowerHandler][initThermalState]"
                logger.error(msg, t)
                store.sendEvent(name = "sk_exception", message = msg, error = t.message)
                crashReporter.crashlytics.recordException(t)
                val error = CodedMessage("error", 0, "")
                send(error)
            }
        } else {
            val state = CodedMessage("unsupported", 0, "")
            send(state)
        }
    }
}
