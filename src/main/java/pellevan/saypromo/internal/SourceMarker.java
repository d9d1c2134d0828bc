/*
 * Marker for media sources; BaseVideoTextureView.loadSource accepts only FileSource ones.
 */
package pellevan.saypromo.internal;

public interface SourceMarker {
}
