package pellevan.shared.platform

import android.content.Context

/**
 * The device's hardware, state and settings. Each call reads them anew, except the GPU and the
 * processor's name, which do not change.
 */
interface SystemInfo {
    val battery: Battery

    val connection: Connection

    val device: Device

    val gpu: Gpu

    val processor: Processor

    fun calculateRam(): Ram

    fun calculateScreen(): Screen

    fun calculateStorage(): Storage

    /** [level] in percent; [status] is a BatteryManager.BATTERY_STATUS_ value. */
    class Battery(val level: Int, val status: Int)

    /** [type] is wifi, cellular, ethernet, other or none. */
    class Connection(val carrier: String, val type: String)

    /** [time] in milliseconds since the epoch; [timeZone] as an id, for example Europe/Berlin. */
    class Device(
        val board: String,
        val brand: String,
        val headphonesPlugged: Boolean,
        val locale: String,
        val manufacturer: String,
        val model: String,
        val os: String,
        val time: Long,
        val timeZone: String,
    )

    /**
     * Both are empty when no OpenGL ES context could be made; SystemInfoImpl keeps the first
     * result, empty or not.
     */
    class Gpu(val name: String, val vendor: String)

    interface Processor {
        val cores: Int

        /** In MHz. */
        val frequencyMax: Long

        /** In MHz. */
        val frequencyMin: Long

        val name: String

        val vendor: String
    }

    /** In bytes. */
    class Ram(val free: Long, val total: Long)

    /**
     * dpi is DisplayMetrics.densityDpi; height and width are in pixels as the current
     * configuration gives them, so they swap with rotation.
     */
    class Screen(val dpi: Int, val height: Int, val width: Int)

    /** In bytes; main is the internal storage, sd the first removable one (0 when there is none). */
    class Storage(val mainFree: Long, val mainTotal: Long, val sdFree: Long, val sdTotal: Long)

    /**
     * The context the system services are taken from.
     */
    interface Dependencies {
        val context: Context
    }
}
