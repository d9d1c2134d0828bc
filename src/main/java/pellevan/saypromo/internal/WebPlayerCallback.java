/*
 * Receives web player events: finish, named events with an optional group, URL opens, taps and
 * load errors.
 */
package pellevan.saypromo.internal;

import pellevan.saypromo.SayPromoThrowable;

public interface WebPlayerCallback {

    void onFinished();

    void onEvent(String event, String groupParam);

    void onOpenUrl(String url);

    void onTouch(float x, float y);

    void onError(SayPromoThrowable.Web exception);
}
