/*
 * Declares one accessor that supplies the OkHttp client used for requests.
 */
package pellevan.saykit.core;

import okhttp3.OkHttpClient;

public interface HttpClientProvider {
    OkHttpClient getHttpClient();
}
