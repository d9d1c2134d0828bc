/*
 * Supplies the Chrome custom tabs launcher and the external-browser opener used for opening links.
 */
package pellevan.saykit.core;

public interface BrowserServices {
    ChromeTabsLauncher getChromeTabsLauncher();
    ExternalBrowserOpener getExternalBrowserOpener();
}
