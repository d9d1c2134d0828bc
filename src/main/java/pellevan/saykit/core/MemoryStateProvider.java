/*
 * Exposes a MemoryState, which SdkVersion implements by forwarding to its owner.
 */
package pellevan.saykit.core;

public interface MemoryStateProvider {
    MemoryState getMemoryState();
}
