/*
 * Implements ServiceSource by forwarding the storage getter, which returns an
 * ExternalBrowserOpener, and the web services getter to the wrapped app component.
 */
package pellevan.saykit.core;

public final class ServiceDelegate implements ServiceSource {

    public final ServiceSource delegate;

    public ServiceDelegate(AppComponent2 appComponent2) {
        this.delegate = appComponent2;
    }

    @Override
    public ExternalBrowserOpener getStorage() {
        return delegate.getStorage();
    }

    @Override
    public ChromeTabsLauncher getWebServices() {
        return delegate.getWebServices();
    }
}
