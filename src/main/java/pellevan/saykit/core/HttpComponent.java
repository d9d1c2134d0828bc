/*
 * Declares the Android context and OkHttp client that HTTP-using components obtain.
 */
package pellevan.saykit.core;

import android.content.Context;

import okhttp3.OkHttpClient;

public interface HttpComponent {
  Context getContext();
  OkHttpClient getHttpClient();
}
