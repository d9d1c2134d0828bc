/*
 * Implements a pausable stopwatch over a CurrentDuration. The field mark is the clock reading that
 * began the current running stretch, and accumulated is the time gathered before that stretch.
 * Every method is synchronized, so pause, resume and reads see these fields in a consistent state.
 */
package pellevan.saypromo.internal;

import kotlin.time.Duration;

import pellevan.shared.platform.CurrentDuration;
import pellevan.shared.util.KotlinValues;

public final class StopwatchTimer {
  public final CurrentDuration clock;
  public long mark;
  public long accumulated;
  public boolean paused;

  /**
   * The paused flag is left as it is, so a timer reset while paused reads zero until it is
   * resumed.
   */
  public final synchronized void reset() {
    this.mark = this.clock.getRawValue();
    this.accumulated = KotlinValues.zero();
  }

  public final synchronized long elapsed() {
    long duration;
    if (this.paused) {
      duration = this.accumulated;

    } else {
      // For example, with accumulated at 2s, mark at 10s and the clock now at 13s, the result is
      // 5s.
      duration = KotlinValues.minus(KotlinValues.plus(this.accumulated, this.clock.getRawValue()), this.mark);
    }
    return duration;
  }

  public final synchronized void pause() {
    if (!this.paused) {
      this.paused = true;
      this.accumulated = KotlinValues.minus(KotlinValues.plus(this.accumulated, this.clock.getRawValue()), this.mark);

    }
  }

  public final synchronized void resume() {
    if (this.paused) {
      this.paused = false;
      this.mark = this.clock.getRawValue();

    }
  }

  public StopwatchTimer(CurrentDuration currentDuration) {
    this(currentDuration, false);
  }

  public StopwatchTimer(CurrentDuration clock, boolean paused) {
    this.clock = clock;
    this.paused = paused;
    this.mark = clock.getRawValue();
    this.accumulated = KotlinValues.zero();
  }
}
