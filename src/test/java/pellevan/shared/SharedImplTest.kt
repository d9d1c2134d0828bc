/*
 * Robolectric tests pin down how the shared implementations behave. Each implementation is built
 * from anonymous Dependencies objects, so only the pieces under test are real. Time comes from
 * clockAt, a frozen CurrentDuration, so dates and differences come out exact. State that outlives
 * a test is put back: the top-level cachedValue after every test, the JVM default time zone in a
 * finally block, and the sys folder of fake CPU files in the working directory.
 */
package pellevan.shared

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.io.File
import java.nio.file.Files
import java.util.TimeZone
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pellevan.shared.common.CurrentDateTime
import pellevan.shared.common.CurrentDateTimeImpl
import pellevan.shared.common.DateTimeFormatter
import pellevan.shared.common.Md5Generator
import pellevan.shared.common.TimeDiffer
import pellevan.shared.common.TimeDifferImpl
import pellevan.shared.manager.DeviceIdManager
import pellevan.shared.manager.DeviceIdManagerImpl
import pellevan.shared.manager.JsonManager
import pellevan.shared.manager.JsonManagerImpl
import pellevan.shared.manager.cachedValue
import pellevan.shared.platform.CpuProcessor
import pellevan.shared.platform.CurrentDuration
import pellevan.shared.platform.SettingsProperty
import pellevan.shared.platform.SettingsPropertyImpl
import pellevan.shared.platform.SystemInfo
import pellevan.shared.platform.SystemInfoImpl
import pellevan.shared.support.IsoDateTimeFormatter
import pellevan.shared.support.Md5HashGenerator

@RunWith(RobolectricTestRunner::class)
class SharedImplTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Gives a CurrentDuration frozen at the given time after the epoch, turned into the raw form
     * by RawDurations, so each test's clock never moves.
     */
    private fun clockAt(time: Duration) = object : CurrentDuration {
        override fun getRawValue(): Long = pellevan.shared.util.RawDurations.fromDuration(time)
    }

    @After
    fun forgetDeviceId() {
        // cachedValue is top-level state that outlives each test instance; clearing it keeps an id
        // set in one test, such as host-id, out of the next.
        cachedValue = null
    }

    @Test
    fun deviceIdIsTheMd5OfTheAndroidIdUntilTheHostSetsOne() {
        // The stored android_id has a space on each side, so the expected digest also pins down
        // how that padding is treated before hashing.
        Settings.Secure.putString(context.contentResolver, "android_id", " abc ")
        val manager = DeviceIdManagerImpl(object : DeviceIdManager.Dependencies {
            override val md5Generator: Md5Generator = Md5HashGenerator()
            override val settingsProperty: SettingsProperty = SettingsPropertyImpl(object : SettingsProperty.Dependencies {
                override val context: Context = this@SharedImplTest.context
            })
        })
        assertEquals("900150983cd24fb0d6963f7d28e17f72", manager.value)
        // Once the host assigns an id, that id is read back in place of the derived one.
        manager.value = "host-id"
        assertEquals("host-id", manager.value)
    }

    @Test
    fun currentDateTimeIsFormattedInTheDeviceZoneWithAndWithoutItsOffset() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"))
        try {
            val dateTime = CurrentDateTimeImpl(object : CurrentDateTime.Dependencies {
                override val currentDuration = clockAt(90_061.seconds)
                override val dateTimeFormatter: DateTimeFormatter = IsoDateTimeFormatter()
            })
            // 90,061 s is one day, one hour, one minute and one second after the epoch, 1970-01-02
            // 01:01:01 UTC; at GMT+03:00 that reads 04:01:01, and the second form adds the offset.
            assertEquals("1970-01-02 04:01:01", dateTime.value)
            assertEquals("1970-01-02 04:01:01 +03:00", dateTime.valueWithTimezone)
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails;
            // otherwise later tests would run at GMT+03:00.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun timeDifferenceIsNeverNegative() {
        val differ = TimeDifferImpl(object : TimeDiffer.Dependencies {
            override val currentDuration = clockAt(10.seconds)
        })
        // With the clock at 10 s, 4 s gives 10 − 4 = 6 s, while 12 s lies ahead of the clock and
        // would give −2 s, which is expected to come out as zero.
        assertEquals(6.seconds, differ.getDiff(4.seconds))
        assertEquals(Duration.ZERO, differ.getDiff(12.seconds))
    }

    @Test
    fun systemInfoIsWrittenAsOneObjectPerCategory() {
        val json = JsonManagerImpl(object : JsonManager.Dependencies {
            override val systemInfo: SystemInfo = SystemInfoImpl(object : SystemInfo.Dependencies {
                override val context: Context = this@SharedImplTest.context
            })
        }).serializeSystemInfoToJsonElement().asJsonObject
        // The key set must match exactly: a missing or an extra category fails the test.
        assertEquals(setOf("battery", "connection", "device", "gpu", "processor", "ram", "screen", "storage"), json.keySet())
        assertEquals(Build.MODEL, json.getAsJsonObject("device").get("model").asString)
        assertEquals(Runtime.getRuntime().availableProcessors(), json.getAsJsonObject("processor").get("cores").asInt)
    }

    @Test
    fun processorFrequenciesAreReadInKhzAndGivenInMhzOrZeroAndTheFilesClosed() {
        // The folder is made relative to the working directory, and the finally block removes the
        // whole sys tree.
        val dir = File("sys/devices/system/cpu/cpu0/cpufreq").apply { mkdirs() }
        try {
            File(dir, "cpuinfo_max_freq").writeText("1804800\n")
            File(dir, "cpuinfo_min_freq").writeText("fast")
            // 1804800 kHz divided by 1000 is 1804 MHz with the fraction dropped; the min file's
            // text is not a number and gives 0, and cpu1 has no files, so it gives 0 too.
            assertEquals(1804L, CpuProcessor.readMaxFrequency(null, 0))
            assertEquals(0L, CpuProcessor.readMinFrequency(null, 0))
            assertEquals(0L, CpuProcessor.readMaxFrequency(null, 1))
            // Each entry of /proc/self/fd links to something the process holds open, and a link
            // that cannot be read counts as an empty path; a cpufreq file left open would show up
            // here. Without /proc, listFiles returns null and !! throws.
            val open = File("/proc/self/fd").listFiles()!!.map { runCatching { Files.readSymbolicLink(it.toPath()).toString() }.getOrDefault("") }
            assertFalse(open.any { it.endsWith("/cpufreq/cpuinfo_max_freq") || it.endsWith("/cpufreq/cpuinfo_min_freq") })
        } finally {
            File("sys").deleteRecursively()
        }
    }
}
