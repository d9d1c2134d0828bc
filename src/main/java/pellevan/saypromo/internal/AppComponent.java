/*
 * Declares the accessors a component exposes for logging, coroutine dispatchers and scope,
 * storage, identifiers and a nested service locator; it declares getters only.
 */
package pellevan.saypromo.internal;

import kotlinx.coroutines.CoroutineScope;

import pellevan.shared.common.IdGenerator;
import pellevan.shared.manager.AdvertisingIdManager;

public interface AppComponent {

    ServiceLocator getServiceLocator();

    Logger getLogger();

    DispatcherPair getDispatchers();

    CoroutineScope getCoroutineScope();

    AdvertisingIdManager getAdvertisingIdManager();

    IdGenerator getIdGenerator();

    StorageManager getStorageManager();
}
