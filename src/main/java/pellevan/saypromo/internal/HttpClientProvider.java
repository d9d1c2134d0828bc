/*
 * Single-method interface supplying an OkHttpClient, with no further contract declared.
 */
package pellevan.saypromo.internal;

import okhttp3.OkHttpClient;

public interface HttpClientProvider {

    OkHttpClient getHttpClient();
}
