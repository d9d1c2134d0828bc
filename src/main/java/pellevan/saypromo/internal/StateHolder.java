/*
 * AdConfiguration variant holding only ExtraConfigData, without any PlayerConfigData.
 */
package pellevan.saypromo.internal;

public final class StateHolder implements AdConfiguration {

    public final ExtraConfigData state;

    public StateHolder(ExtraConfigData state) {
        this.state = state;
    }
}
