/*
 * Value object for total and elapsed time, with equality, hash and string form all based on both
 * fields; units are whatever callers pass, and currentTime is not checked against allTime.
 */
package pellevan.saypromo.internal;

public final class Progress {

    public final long allTime;
    public final long currentTime;

    public Progress(long allTime, long currentTime) {
        this.allTime = allTime;
        this.currentTime = currentTime;
    }

    @Override public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof Progress)) return false;
        Progress that = (Progress) object;
        if (this.allTime != that.allTime) return false;
        if (this.currentTime != that.currentTime) return false;
        return true;
    }

    @Override public int hashCode() {
        int result = Long.hashCode(allTime);
        // The 31-multiplier combination makes equal pairs hash equally while swapped values
        // usually hash differently.
        result = 31 * result + Long.hashCode(currentTime);
        return result;
    }

    @Override public String toString() {
        return "Progress(" +
            "allTime=" + allTime +
            ", currentTime=" + currentTime +
        ')';
    }
}
