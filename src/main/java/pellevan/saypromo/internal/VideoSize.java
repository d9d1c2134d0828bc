/*
 * Value object for a video's height and width, compared, hashed and printed by both fields. The
 * constructor takes height before width, the reverse of Dimensions, so swapped arguments still
 * compile.
 */
package pellevan.saypromo.internal;

public final class VideoSize implements SizeSpec {

    public final int height;
    public final int width;

    public VideoSize(int height, int width) {
        this.height = height;
        this.width = width;
    }

    @Override public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof VideoSize)) return false;
        VideoSize that = (VideoSize) object;
        if (this.height != that.height) return false;
        if (this.width != that.width) return false;
        return true;
    }

    @Override public int hashCode() {
        int result = Integer.hashCode(height);
        result = 31 * result + Integer.hashCode(width);
        return result;
    }

    @Override public String toString() {
        // Printed with the label Video, e.g. Video(height=1080, width=1920).
        return "Video(" +
            "height=" + height +
            ", width=" + width +
        ')';
    }
}
