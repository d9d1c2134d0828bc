/*
 * Sends Facebook app events through the MetaTracker and forwards the FacebookComponent getters to
 * a wrapped component. logEvent and logPurchase each build a small parameter map, copy it into an
 * Android Bundle by value type, and pass the event name, amount and bundle to the tracker. Only
 * logPurchase flushes the tracker's logger afterwards.
 */
package pellevan.saykit.core;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FacebookEventLogger
implements CommandSender, FacebookComponent
{
	public final FacebookComponent facebook;

	public FacebookEventLogger(AppComponent2 facebook)
	{
		this.facebook = facebook;
	}

	@Override
	public Logger getLogger()
	{
		return this.facebook.getLogger();
	}

	@Override
	public EventLogger getEventLogger()
	{
		return this.facebook.getEventLogger();
	}

	@Override
	public FirebaseAnalyticsWrapper getFirebaseAnalyticsWrapper()
	{
		return this.facebook.getFirebaseAnalyticsWrapper();
	}

	@Override
	public MetaTracker getFacebookLogger()
	{
		return this.facebook.getFacebookLogger();
	}

	public void logEvent(String event, double value)
	{
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("fb_currency", "USD");

		MetaTracker facebookLogger = this.facebook.getFacebookLogger();
		Bundle bundle = new Bundle();
		// Copies each entry by runtime type: Float and Integer values keep their numeric type,
		// Strings go in as strings, and any other value is stored as a null string under its key;
		// every value put here is a String, so only the last branch runs.
		for (Map.Entry<String, Object> entry : params.entrySet())
		{
			Object paramValue = entry.getValue();
			if (paramValue instanceof Float)
			{
				bundle.putFloat(entry.getKey(), ((Number) paramValue).floatValue());
				continue;
			}
			if (paramValue instanceof Integer)
			{
				bundle.putInt(entry.getKey(), ((Number) paramValue).intValue());
				continue;
			}
			bundle.putString(entry.getKey(), paramValue instanceof String ? (String) paramValue : null);
		}
		// The amount is passed as the event's value, with the currency in the bundle, so 1.5 is
		// sent as 1.5 with fb_currency set to USD.
		facebookLogger.logEvent(event, value, bundle);
	}

	public void logPurchase(double amount)
	{
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("fb_content_type", "product");
		params.put("fb_currency", "USD");

		MetaTracker facebookLogger = this.facebook.getFacebookLogger();
		Bundle bundle = new Bundle();
		for (Map.Entry<String, Object> entry : params.entrySet())
		{
			Object paramValue = entry.getValue();
			if (paramValue instanceof Float)
			{
				bundle.putFloat(entry.getKey(), ((Number) paramValue).floatValue());
				continue;
			}
			if (paramValue instanceof Integer)
			{
				bundle.putInt(entry.getKey(), ((Number) paramValue).intValue());
				continue;
			}
			bundle.putString(entry.getKey(), paramValue instanceof String ? (String) paramValue : null);
		}
		facebookLogger.logEvent("fb_mobile_purchase", amount, bundle);
		// Flushes the tracker's logger straight after the purchase event; logEvent does not do
		// this.
		this.facebook.getFacebookLogger().logger.flush();
	}
}
