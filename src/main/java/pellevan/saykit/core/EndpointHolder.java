/*
 * Builds and starts a SayEndpoint at construction and exposes it through two getters that return
 * the same object. Context and HTTP client requests are forwarded to a delegate. The endpoint gets
 * a supplier that calls clientOf, so each call asks the delegate for its client anew.
 */
package pellevan.saykit.core;

import android.content.Context;
import android.os.Handler;

import by.pellevan.SayEndpoint;

import okhttp3.OkHttpClient;

public final class EndpointHolder
implements StateMarker2, HttpComponent
{
	public final HttpComponent delegate;
	public final SayEndpoint endpoint;

	public static OkHttpClient clientOf(EndpointHolder endpointHolder)
	{
		return endpointHolder.delegate.getHttpClient();
	}

	public EndpointHolder(AppComponent2 delegate)
	{
		// Must be assigned before the endpoint is built, because getContext and the client
		// supplier both read it.
		this.delegate = delegate;
		Handler handler = SayEndpoint.getHandler();
		endpoint = new SayEndpoint(getContext(), handler, () -> clientOf(this));
		endpoint.initialize();
		endpoint.start();
	}

	public SayEndpoint getEndpoint()
	{
		return endpoint;
	}

	public SayEndpoint getUrlHolder()
	{
		return endpoint;
	}

	@Override
	public Context getContext()
	{
		return this.delegate.getContext();
	}

	@Override
	public OkHttpClient getHttpClient()
	{
		return this.delegate.getHttpClient();
	}
}
