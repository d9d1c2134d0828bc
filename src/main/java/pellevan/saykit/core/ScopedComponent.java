/*
 * Implements ScopeHolder by forwarding the coroutine scope, logger, volume monitor, event logger
 * and ad component getters to a parent component; VolumeTrackerCollector reaches that parent
 * directly to log volume readings and track them as events.
 */
package pellevan.saykit.core;

import kotlinx.coroutines.CoroutineScope;

public final class ScopedComponent implements ScopeHolder
{
	public final ScopeHolder parent;

	public ScopedComponent(AppComponent2 parent)
	{
		this.parent = parent;
	}

	@Override
	public CoroutineScope getCoroutineScope()
	{
		return this.parent.getCoroutineScope();
	}

	@Override
	public Logger getLogger()
	{
		return this.parent.getLogger();
	}

	@Override
	public VolumeMonitor getVolumeMonitor()
	{
		return this.parent.getVolumeMonitor();
	}

	@Override
	public EventLogger getEventLogger()
	{
		return this.parent.getEventLogger();
	}

	@Override
	public AdComponent getAdComponent()
	{
		return this.parent.getAdComponent();
	}
}
