package pellevan.saykit.core;

import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import pellevan.shared.common.IdGenerator;
import pellevan.shared.platform.CurrentDuration;
import pellevan.shared.util.KotlinValues;

/**
 * App-layer decorator: manages session identity with a reset threshold, and exposes
 * the CurrentDuration clock. A new session ID is generated if more than two minutes
 * have elapsed since the previous call; it is saved and set as a Crashlytics custom key.
 * {@link #refreshSessionId()} updates the activity timestamp and returns the current
 * (possibly newly generated) session ID.
 */
public final class SessionTimer implements SessionProvider {
    public final SessionProvider delegate;
    public long lastActivity;
    public String sessionId;

    public SessionTimer(ComponentGraph delegate) {
        this.delegate = delegate;
        // Starting at ZERO makes the first call see a large gap and create a session.
        this.lastActivity = KotlinValues.zero();
        this.sessionId = "";
    }

    @Override
    public CurrentDuration getCurrentDuration() {
        return delegate.getCurrentDuration();
    }

    @Override
    public IdGenerator getIdGenerator() {
        return delegate.getIdGenerator();
    }

    @Override
    public CrashReporter getCrashReporter() {
        return delegate.getCrashReporter();
    }

    @Override
    public ComponentMarker getSessionStore() {
        return delegate.getSessionStore();
    }

    /**
     * Synchronized so concurrent callers cannot each create a new session.
     */
    public synchronized String refreshSessionId() {
        long nowMono = delegate.getCurrentDuration().getRawValue();
        long diffSession = KotlinValues.minus(nowMono, this.lastActivity);
        // Updated on every call, so the two-minute window is measured between calls, not from
        // session start.
        this.lastActivity = nowMono;

        // Strictly more than two minutes: a gap of exactly 2:00 keeps the session, while 2:01
        // starts a new one.
        if (KotlinValues.compare(diffSession, DurationKt.toDuration(2, DurationUnit.MINUTES)) > 0) {
            // Generates a new session id of length 16.
            String newSession = delegate.getIdGenerator().generate(16);
            this.delegate.getCrashReporter().crashlytics.setCustomKey("session", newSession);
            ((SessionStorage) this.delegate.getSessionStore()).saveSession(newSession);
            this.sessionId = newSession;
            return newSession;
        }

        // Before any session is created this would be the empty string, but the first call always
        // creates one.
        return this.sessionId;
    }
}
