/*
 * Holds one video's player settings as the ad gives them, with the cached file to play. The
 * constructor copies each argument into a public final field without checks, so null values pass
 * through as given.
 */
package pellevan.saypromo.internal;

import java.io.File;
import java.util.List;

/**
 * A video's player settings as the ad gives them, with the cached file to play.
 */
public final class PlayerConfigData {

    public final float volume;
    public final boolean canSkip;
    /**
     * A Duration, as its raw long.
     */
    public final long skipDelay;
    /**
     * The cached file itself; PlayerConfig carries the same settings with a SourceMarker in this
     * place.
     */
    public final File file;
    public final List<TimedLabel> labels;
    public final List<TrackerMarker> trackers;
    public final float roundingRadius;
    public final Dimensions margins;
    public final float blurWeight;
    public final Placeholder placeholder;

    public PlayerConfigData(float volume, boolean canSkip, long skipDelay, File file, List<TimedLabel> labels,
        List<TrackerMarker> trackers, float roundingRadius, Dimensions margins, float blurWeight, Placeholder placeholder) {
        this.volume = volume;
        this.canSkip = canSkip;
        this.skipDelay = skipDelay;
        this.file = file;
        this.labels = labels;
        this.trackers = trackers;
        this.roundingRadius = roundingRadius;
        this.margins = margins;
        this.blurWeight = blurWeight;
        this.placeholder = placeholder;
    }
}
