/*
 * Mutable holder for analytics state: session configs, a first-start timestamp and the names of
 * analyzed events, each with a plain getter and setter.
 */
package pellevan.saykit.core;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsState {

  private List<SessionConfig> Data = new ArrayList<>();

  /**
   * Held as an int and stays 0 until it is set.
   */
  private int FirstStartTimestamp;

  private List<String> AnalyzedEvents = new ArrayList<>();

  // Getters
  public List<SessionConfig> getData() {
    // Returns the stored list itself rather than a copy, so changes a caller makes alter this
    // state.
    return Data;
  }

  public int getFirstStartTimestamp() {
    return FirstStartTimestamp;
  }

  public List<String> getAnalyzedEvents() {
    return AnalyzedEvents;
  }

  // Setters
  public void setData(List<SessionConfig> data) {
    Data = data;
  }

  public void setFirstStartTimestamp(int firstStartTimestamp) {
    FirstStartTimestamp = firstStartTimestamp;
  }

  public void setAnalyzedEvents(List<String> analyzedEvents) {
    AnalyzedEvents = analyzedEvents;
  }
}
