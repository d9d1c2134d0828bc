package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;

/**
 * Forwards every service lookup unchanged to the component passed in, so this class has no state
 * of its own.
 */
public final class DelegatingAppComponent implements ServiceLocator2 {
  public final ServiceLocator2 delegate;

  /**
   * The parameter type has to implement ServiceLocator2, because the constructor assigns it to
   * that field.
   */
  public DelegatingAppComponent(AppComponent2 delegate) {
    this.delegate = delegate;
  }

  @Override
  public Logger getLogger() {
    return delegate.getLogger();
  }

  @Override
  public EndpointHolder getEndpointHolder() {
    return delegate.getEndpointHolder();
  }

  @Override
  public CurrentDateTime getCurrentDateTime() {
    return delegate.getCurrentDateTime();
  }

  @Override
  public DeviceIds getDeviceIds() {
    return delegate.getDeviceIds();
  }

  @Override
  public ConfigStore getConfigStore() {
    return delegate.getConfigStore();
  }

  @Override
  public EmptyHolder getEmptyHolder() {
    return delegate.getEmptyHolder();
  }

  @Override
  public PlayingTimeTracker getPlayingTimeTracker() {
    return delegate.getPlayingTimeTracker();
  }

  @Override
  public ServiceComponent getServiceComponent() {
    return delegate.getServiceComponent();
  }

  @Override
  public RuntimeInfo getRuntimeInfo() {
    return delegate.getRuntimeInfo();
  }

  @Override
  public ExperimentDeviceIdProvider getExperimentDeviceIdProvider() {
    return delegate.getExperimentDeviceIdProvider();
  }

  @Override
  public IntHolder getIntHolder() {
    return delegate.getIntHolder();
  }

  @Override
  public AdComponent getAdComponent() {
    return delegate.getAdComponent();
  }

  @Override
  public Clock getClock() {
    return delegate.getClock();
  }

  @Override
  public SessionTimer getSessionTimer() {
    return delegate.getSessionTimer();
  }

  @Override
  public ReadyMarker getReadyMarker() {
    return delegate.getReadyMarker();
  }

  @Override
  public StateMarker getStateMarker() {
    return delegate.getStateMarker();
  }

  @Override
  public AppInfo getAppInfo() {
    return delegate.getAppInfo();
  }
}
