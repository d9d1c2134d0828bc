/*
 * Receives volume readings as pairs of a has-volume flag and an int percent, logs each one, sends
 * an sk_volume event through the parent component's event logger, and returns Unit.
 */
package pellevan.saykit.core;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class VolumeTrackerCollector implements FlowCollector {
  public final ScopedComponent tracker;

  public VolumeTrackerCollector(ScopedComponent tracker) {
    this.tracker = tracker;
  }

  @Override
  public Object emit(Object value, Continuation continuation) {
    // The cast and unboxing are unchecked, so a value that is not a Pair of Boolean and Number
    // throws ClassCastException.
    Pair volume = (Pair) value;
    boolean hasVolume = ((Boolean) volume.component1()).booleanValue();
    int percent = ((Number) volume.component2()).intValue();
    tracker.parent.getLogger().log("[VolumeTracker] hasVolume=" + hasVolume + " value=" + percent);
    EventLogger eventLogger = tracker.parent.getEventLogger();
    // The flag is sent as 1 or 0 beside the percent, so the pair (true, 40) gives 1 and 40.
    EventSender.trackEvent(eventLogger, "sk_volume", false, false, null, null, hasVolume ? 1 : 0, percent, 0, 0, null, null, null, 3998);
    return Unit.INSTANCE;
  }
}
