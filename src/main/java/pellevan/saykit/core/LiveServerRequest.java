/*
 * Immutable request record bundling a URL, a JSON body and the SayKitRequestLiveServerCallback to
 * notify, all set in the constructor.
 */
package pellevan.saykit.core;

import com.google.gson.JsonElement;

import org.jetbrains.annotations.NotNull;

import pellevan.saykit.SayKitRequestLiveServerCallback;

public final class LiveServerRequest {

    @NotNull
    public final JsonElement body;

    @NotNull
    public final SayKitRequestLiveServerCallback callback;

    @NotNull
    public final String url;

    /**
     * The arguments arrive in the order URL, body, callback.
     */
    public LiveServerRequest(@NotNull String str, @NotNull JsonElement jsonElement, @NotNull SayKitRequestLiveServerCallback sayKitRequestLiveServerCallback) {
        this.url = str;
        this.body = jsonElement;
        this.callback = sayKitRequestLiveServerCallback;
    }
}
