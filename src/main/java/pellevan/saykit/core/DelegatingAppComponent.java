/*
 * Implements ServiceLocator2 by forwarding every getter to a wrapped delegate, so callers receive
 * the delegate's own logger, endpoint holder, clock, ids, config, trackers, queue and preference
 * objects. Nothing is cached or created here: each call reaches the delegate afresh, so whatever
 * the delegate returns at that moment is what callers see. The delegate is passed in as an
 * AppComponent2 but kept only through its ServiceLocator2 view, so this class can reach only that
 * interface's members.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;

public final class DelegatingAppComponent implements ServiceLocator2 {
  /**
   * Set once at construction; it is the class's only state, and every getter below reads it.
   */
  public final ServiceLocator2 delegate;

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
  public ConfigProvider getConfigProvider() {
    return delegate.getConfigProvider();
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
  public EventQueue getEventQueue() {
    return delegate.getEventQueue();
  }

  @Override
  public Marker4 getMarker4() {
    return delegate.getMarker4();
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
  public NetworkStatus getNetworkStatus() {
    return delegate.getNetworkStatus();
  }

  @Override
  public PlayerIdProvider getPlayerIdProvider() {
    return delegate.getPlayerIdProvider();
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
  public PreferenceProvider getPreferenceProvider() {
    return delegate.getPreferenceProvider();
  }

  @Override
  public AppInfo getAppInfo() {
    return delegate.getAppInfo();
  }
}
