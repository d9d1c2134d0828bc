/*
 * Supplies the catalogue's Context by forwarding to the AppComponent2 it was built with. It also
 * offers a static way to register the catalogue event callback.
 */
package pellevan.saykit.core;

import android.content.Context;

import pellevan.shared.platform.CatalogueManager;

public final class DelegatingCatalogueProvider implements CatalogueDependencies {
    public final CatalogueDependencies delegate;

    public DelegatingCatalogueProvider(AppComponent2 appComponent) {
        this.delegate = appComponent;
    }

    @Override
    public Context getContext() {
        return this.delegate.getContext();
    }

    /**
     * Static and independent of the delegate: it sets the callback on the shared
     * CatalogueManager.INSTANCE, so the change reaches every user of that instance.
     */
    public static void setCatalogueEventCallback(CatalogueManager.EventCallback catalogueManagerEventCallback) {
        CatalogueManager.INSTANCE.setEventCallback(catalogueManagerEventCallback);
    }
}
