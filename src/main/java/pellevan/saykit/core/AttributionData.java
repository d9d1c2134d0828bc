/*
 * Mutable holder of two attribution strings, the attribution and its token, each starting empty
 * until its setter runs.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;

public final class AttributionData {

    @NotNull
    private String Attribution = "";

    @NotNull
    private String AttributionToken = "";

    @NotNull
    public final String getAttribution() {
        return this.Attribution;
    }

    @NotNull
    public final String getAttributionToken() {
        return this.AttributionToken;
    }

    /**
     * Each setter simply overwrites the stored value.
     */
    public final void setAttribution(@NotNull String str) {
        this.Attribution = str;
    }

    public final void setAttributionToken(@NotNull String str) {
        this.AttributionToken = str;
    }
}
