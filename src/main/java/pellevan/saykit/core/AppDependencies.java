/*
 * Groups the command sender, logger, event tracker, ad component and live-update repository that
 * one consumer needs.
 */
package pellevan.saykit.core;

public interface AppDependencies {
    CommandSender getCommandSender();
    Logger getLogger();
    EventTracker getEvents();
    AdComponent getAdComponent();
    LiveUpdatesRepository getLiveUpdatesRepository();
}
