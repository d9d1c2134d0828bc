/*
 * Holds three int settings and a ping_events string as mutable fields, read and written through
 * getter and setter pairs, with Clone giving a separate copy.
 */
package pellevan.saykit.core;

public final class AnrConfig {
    private int anr_service_enabled;
    private int anr_service_timeout;
    private int anr_service_type;
    /**
     * Starts as an empty string rather than null, so getPing_events returns a non-null value
     * unless a setter stores null.
     */
    private String ping_events = "";

    public final String getPing_events() {
        return this.ping_events;
    }

    public final void setPing_events(String str) {
        this.ping_events = str;
    }

    public final int getAnr_service_enabled() {
        return this.anr_service_enabled;
    }

    public final void setAnr_service_enabled(int i) {
        this.anr_service_enabled = i;
    }

    public final int getAnr_service_timeout() {
        return this.anr_service_timeout;
    }

    public final void setAnr_service_timeout(int i) {
        this.anr_service_timeout = i;
    }

    public final int getAnr_service_type() {
        return this.anr_service_type;
    }

    public final void setAnr_service_type(int i) {
        this.anr_service_type = i;
    }

    /**
     * Copies all four fields into a new instance. The String is shared, but it is immutable, so
     * later setters on either object leave the other unchanged.
     */
    public final AnrConfig Clone() {
        AnrConfig anrConfig = new AnrConfig();
        anrConfig.ping_events = this.ping_events;
        anrConfig.anr_service_enabled = this.anr_service_enabled;
        anrConfig.anr_service_timeout = this.anr_service_timeout;
        anrConfig.anr_service_type = this.anr_service_type;
        return anrConfig;
    }
}
