package pellevan.saykit.core;

/**
 * Supplies the external browser opener and the Chrome tabs launcher.
 */
public interface ServiceSource {
    /**
     * Named getStorage, but it returns the external browser opener.
     */
    ExternalBrowserOpener getStorage();

    ChromeTabsLauncher getWebServices();
}
