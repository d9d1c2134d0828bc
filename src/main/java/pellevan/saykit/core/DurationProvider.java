package pellevan.saykit.core;

import pellevan.shared.platform.CurrentDuration;

public interface DurationProvider {
    CurrentDuration getCurrentDuration();
    PreferenceProvider getClock();
    Logger getLogger();
}
