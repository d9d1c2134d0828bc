/*
 * Holds one video's player settings together with the source to play. The constructor copies each
 * argument into a public final field without checks, so a null list, source or placeholder passes
 * through as given.
 */
package pellevan.saypromo.internal;

import java.util.List;

/**
 * A video's player settings with the source to play, made by PlayerConfigFactory.
 */
public final class PlayerConfig {

    public final float volume;
    public final boolean canSkip;
    /**
     * A Duration, as its raw long.
     */
    public final long skipDelay;
    /**
     * Where PlayerConfigData keeps a File, this field takes a SourceMarker, such as a FileSource
     * wrapping that file.
     */
    public final SourceMarker source;
    public final List<TimedLabel> labels;
    public final List<TrackerMarker> trackers;
    public final float roundingRadius;
    public final Dimensions margins;
    public final float blurWeight;
    public final Placeholder placeholder;

    public PlayerConfig(float volume, boolean canSkip, long skipDelay, SourceMarker source, List<TimedLabel> labels,
        List<TrackerMarker> trackers, float roundingRadius, Dimensions margins, float blurWeight, Placeholder placeholder) {
        this.volume = volume;
        this.canSkip = canSkip;
        this.skipDelay = skipDelay;
        this.source = source;
        this.labels = labels;
        this.trackers = trackers;
        this.roundingRadius = roundingRadius;
        this.margins = margins;
        this.blurWeight = blurWeight;
        this.placeholder = placeholder;
    }
}
