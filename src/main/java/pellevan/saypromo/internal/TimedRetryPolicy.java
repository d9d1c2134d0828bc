/*
 * Immutable bundle of a source, a target, a retry count and a timeout Duration; it only holds
 * these values and performs no retries itself.
 */
package pellevan.saypromo.internal;

import kotlin.time.Duration;

public final class TimedRetryPolicy {

    public final TaggedMarker source;
    public final SinkMarker target;
    public final int retryCount;
    public final Duration timeout;

    public TimedRetryPolicy(TaggedMarker source, SinkMarker target, int retryCount, Duration timeout) {
        this.source = source;
        this.target = target;
        this.retryCount = retryCount;
        this.timeout = timeout;
    }
}
