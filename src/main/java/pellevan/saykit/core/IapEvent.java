/*
 * Defines an ad event named iap that carries an ad type along with live update ad info.
 */
package pellevan.saykit.core;

public final class IapEvent extends AdEvent {

    public final AdType type;

    public IapEvent(AdType type, LiveUpdatesAdInfo info) {
        super("iap", info, 0);
        this.type = type;
    }
}
