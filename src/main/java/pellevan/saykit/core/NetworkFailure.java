/*
 * Pairs a URL with the NetworkError it produced. As a StringSource its value is the URL, so the
 * error is reachable only through the public field.
 */
package pellevan.saykit.core;

import pellevan.saykit.util.NetworkError;

public final class NetworkFailure implements StringSource {
    public final NetworkError error;
    public final String url;

    public NetworkFailure(String str, NetworkError networkError) {
        this.url = str;
        this.error = networkError;
    }

    @Override
    public String getValue() {
        return this.url;
    }
}
