/*
 * Receives video view events: completion, progress, playback errors and taps given as fractions of
 * the view size.
 */
package pellevan.saypromo.internal;

import pellevan.saypromo.SayPromoThrowable;

public interface VideoPlayerCallback {

    void onCompleted();

    void onProgress(long allTime, long currentTime);

    void onError(SayPromoThrowable.Video error);

    void onTouch(float x, float y);
}
