package pellevan.saykit.core

/**
 * Reports the device's free and total memory, in whole MiB, as an "available_memory" event.
 */
internal class MemoryTracker {
    fun trackAvailableMemory() {
        val ram = ServiceLocator.ramInfo.value
        EventTracker.logEvent(
            ServiceLocator.eventLogger.value,
            "available_memory",
            param1 = ram.getFreeRamMb(),
            param2 = (ram.getSystemInfo().calculateRam().total / 1048576).toInt(),
        )
    }
}
