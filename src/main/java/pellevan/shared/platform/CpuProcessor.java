/*
 * Describes the CPU for SystemInfo from sysfs text files: the vendor, and a model name built from
 * the soc0 family and machine entries, are read once in the constructor, while the core count and
 * clock limits are read on every call. The frequency getters read one file per core index and
 * reduce the values with max or min; readSysFile is the shared reader behind all of them.
 */
package pellevan.shared.platform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okio.BufferedSource;
import okio.Okio;

import pellevan.shared.util.StringKt;

public final class CpuProcessor implements SystemInfo.Processor {
    public final String name;
    public final String vendor;

    public CpuProcessor() {
        // Each soc0 entry that readSysFile cannot supply falls back to StringKt.emptyString().
        String vendor = readSysFile("sys/devices/soc0/vendor");
        if (vendor == null) {
            vendor = StringKt.emptyString();
        }

        String family = readSysFile("sys/devices/soc0/family");
        if (family == null) {
            family = StringKt.emptyString();
        }

        String machine = readSysFile("sys/devices/soc0/machine");
        if (machine == null) {
            machine = StringKt.emptyString();
        }

        // Joined with one space, then trimmed so the name has no space at either end.
        String modelName = family + " " + machine;
        modelName = StringsKt.trim(modelName).toString();

        this.vendor = vendor;
        this.name = modelName;
    }

    // SystemInfo.Processor

    @Override
    public int getCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    @Override
    public long getFrequencyMax() {
        List<Long> freqs = new ArrayList<>();

        int cores = Runtime.getRuntime().availableProcessors();
        // Cores are indexed 0 to availableProcessors() - 1; a core whose file cannot be read or
        // parsed adds 0 to the list.
        Function1<Integer, Long> readFreq = index -> readMaxFrequency(this, index);

        // availableProcessors() is never below one, so the list is never empty and maxOrThrow
        // always has a value to return.
        for (int i = 0; i < cores; i++) {
            freqs.add(readFreq.invoke(i));
        }
        //noinspection DataFlowIssue
        return CollectionsKt.maxOrThrow(freqs).longValue();
    }

    @Override
    public long getFrequencyMin() {
        List<Long> freqs = new ArrayList<>();

        int cores = Runtime.getRuntime().availableProcessors();
        Function1<Integer, Long> readFreq = index -> readMinFrequency(this, index);

        // Because unreadable cores count as 0, the minimum falls to 0 whenever any core's file is
        // unavailable.
        for (int i = 0; i < cores; i++) {
            freqs.add(readFreq.invoke(i));
        }
        //noinspection DataFlowIssue
        return CollectionsKt.minOrThrow(freqs).longValue();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getVendor() {
        return this.vendor;
    }

    // Helpers

    public static String readSysFile(String name) {
        try {
            File file = new File(name);
            // Reads the whole file as UTF-8 and closes it; any failure, including a missing file,
            // gives null.
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                return StringKt.trimOrNullIfBlank(source.readString(Charsets.UTF_8));
            }
        } catch (Throwable e) {
            return null;
        }
    }

    // Frequencies are read in kHz and returned in MHz, 0 when unavailable
    public static long readMaxFrequency(CpuProcessor processor, int cpu) {
        String freqStr = readSysFile("sys/devices/system/cpu/cpu" + cpu + "/cpufreq/cpuinfo_max_freq");
        if (freqStr != null) {
            try {
                long freqL = Long.parseLong(freqStr);
                // Integer division truncates, e.g. a reading of 1804800 kHz becomes 1804 MHz.
                freqL = freqL / 1000;
                return freqL;
            } catch (Throwable ignored) {
            }
        }
        return 0L;
    }

    public static long readMinFrequency(CpuProcessor processor, int cpu) {
        // Same parsing as readMaxFrequency, but from the per-core minimum file.
        String freqStr = readSysFile("sys/devices/system/cpu/cpu" + cpu + "/cpufreq/cpuinfo_min_freq");
        if (freqStr != null) {
            try {
                long freqL = Long.parseLong(freqStr);
                freqL = freqL / 1000;
                return freqL;
            } catch (Throwable ignored) {
            }
        }
        return 0L;
    }
}
