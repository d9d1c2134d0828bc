package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * App-layer decorator: observes thermal state and save mode, reports both to EventLogger.
 * The observers are registered by calling {@link #observeStates()}.
 */
public final class SaveModeTracker implements JournalMarker, SaveModeProvider {
    public final SaveModeProvider delegate;
    /**
     * Holds the last reported thermal state name; "none" until the first callback arrives.
     */
    public String thermalState = "none";

    public SaveModeTracker(ComponentGraph delegate) {
        this.delegate = delegate;
    }

    @Override
    public ThermalStateSource getThermalStateSource() {
        return delegate.getThermalStateSource();
    }

    /**
     * Each call registers another pair of observers, so call it once.
     */
    public void observeStates() {
        ((PowerHandler) delegate.getThermalStateSource()).observePowerSaveMode((Function1<Boolean, Unit>) isEnabled -> {
            String state = isEnabled ? "save_mode_enabled" : "save_mode_disabled";
            // The trailing 3582 is a bitmask telling EventTracker.track which arguments to default.
            EventTracker.track(delegate.getSettings(), "sk_save_mode", false, false, null, null, 0, 0, 0, 0, state, null, null, 3582);
            return Unit.INSTANCE;
        });
        ((PowerHandler) delegate.getThermalStateSource()).observeThermalState((Function1<CodedMessage, Unit>) thermalState -> {
            // Cached before sending so readers see the latest state even if the send fails.
            this.thermalState = thermalState.name;
            // Sends the code, name and detail; the 2526 mask differs because more arguments are
            // set.
            EventTracker.track(delegate.getSettings(), "sk_thermal_state", false, false, null, null, thermalState.code, 0, 0, 0, thermalState.name, thermalState.detail, null, 2526);
            return Unit.INSTANCE;
        });
    }

    @Override
    public EventLogger getSettings() {
        return delegate.getSettings();
    }
}
