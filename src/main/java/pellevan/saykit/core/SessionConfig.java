/*
 * Mutable record of a session's type, integer timestamp and CPM. The constructor sets type and
 * timestamp, while CPM stays 0.0 until setCPM is called; nothing is synchronized.
 */
package pellevan.saykit.core;

public final class SessionConfig {
    private float CPM;
    private String Type;
    private int Timestamp;

    public SessionConfig(String str, int i) {
        this.Type = str;
        this.Timestamp = i;
    }

    public final float getCPM() {
        return this.CPM;
    }

    public final int getTimestamp() {
        return this.Timestamp;
    }

    public final String getType() {
        return this.Type;
    }

    public final void setCPM(float f) {
        this.CPM = f;
    }

    public final void setTimestamp(int i) {
        this.Timestamp = i;
    }

    public final void setType(String str) {
        this.Type = str;
    }
}
