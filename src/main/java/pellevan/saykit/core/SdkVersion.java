package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the SDK version string and the free RAM captured once at construction.
 */
public final class SdkVersion implements ReadyMarker, MemoryStateProvider {
    public final MemoryStateProvider owner;

    @NotNull
    public final String version;
    public final int freeRam;

    public SdkVersion(@NotNull GlobalComponents globalComponents) {
        this.owner = globalComponents;
        // The free RAM in whole mebibytes, read once here.
        this.freeRam = new RamInfoProvider(globalComponents).getFreeRamMb();
        this.version = "10.2";
    }

    // Implementation of property 'memoryState'
    @Override // pellevan.saykit.core.MemoryStateProvider
    @NotNull
    public final MemoryState getMemoryState() {
        return this.owner.getMemoryState();
    }
}
