/*
 * Exposes a PlaybackConfig and a Renderer, declaring getters only.
 */
package pellevan.saypromo.internal;

public interface ServiceProvider {

    PlaybackConfig getPlaybackConfig();

    Renderer getRenderer();
}
