/*
 * Immutable pairing of a purchase-checker request DTO with a string key, both fixed at
 * construction.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;

public final class ConfigKeyPair {

    @NotNull
    public final PurchaseCheckerRequestDto config;

    @NotNull
    public final String key;

    public ConfigKeyPair(@NotNull PurchaseCheckerRequestDto purchaseCheckerRequestDto, @NotNull String str) {
        this.config = purchaseCheckerRequestDto;
        this.key = str;
    }
}
