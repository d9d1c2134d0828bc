/*
 * Produces the current date-time as text by taking the raw value of the injected CurrentDuration
 * and passing it to the injected DateTimeFormatter, with or without a time zone.
 */
package pellevan.shared.common;

import pellevan.shared.platform.CurrentDuration;

public final class CurrentDateTimeImpl implements CurrentDateTime, CurrentDateTime.Dependencies {
    public final CurrentDateTime.Dependencies dependencies;

    public CurrentDateTimeImpl(CurrentDateTime.Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public CurrentDuration getCurrentDuration() {
        return this.dependencies.getCurrentDuration();
    }

    @Override
    public DateTimeFormatter getDateTimeFormatter() {
        return this.dependencies.getDateTimeFormatter();
    }

    @Override
    public String getValue() {
        // Nothing is cached: each call reads the clock afresh, so getValue and
        // getValueWithTimezone called back to back can show different instants.
        return this.dependencies.getDateTimeFormatter().formatRaw(this.dependencies.getCurrentDuration().getRawValue());
    }

    @Override
    public String getValueWithTimezone() {
        return this.dependencies.getDateTimeFormatter().formatRawWithTimezone(this.dependencies.getCurrentDuration().getRawValue());
    }
}
