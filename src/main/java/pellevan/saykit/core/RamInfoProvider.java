/*
 * Reports free RAM from the wrapped GlobalComponents' system info in whole mebibytes.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;

import pellevan.shared.platform.SystemInfo;

public final class RamInfoProvider implements SystemInfoProvider {

    @NotNull
    public final SystemInfoProvider systemInfo;

    public RamInfoProvider(@NotNull final GlobalComponents global) {
        this.systemInfo = global;
    }

    public final int getFreeRamMb() {
        // 1048576 is 1024 times 1024, and integer division truncates, so 1,610,612,736 free bytes
        // gives 1536.
        return (int) (this.systemInfo.getSystemInfo().calculateRam().getFree() / 1048576);
    }

    @Override
    @NotNull
    public final SystemInfo getSystemInfo() {
        return this.systemInfo.getSystemInfo();
    }
}
