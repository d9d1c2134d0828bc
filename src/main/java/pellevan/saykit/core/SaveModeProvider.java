package pellevan.saykit.core;

/**
 * Interface supplying the thermal state source and the event logger.
 */
public interface SaveModeProvider {
    ThermalStateSource getThermalStateSource();

    EventLogger getSettings();
}
