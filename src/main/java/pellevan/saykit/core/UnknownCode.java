/*
 * ResultStatus carrying an integer code, with value equality: two instances are equal exactly when
 * their codes match. For example, UnknownCode(3) equals any other UnknownCode(3) and prints
 * Unknown(code=3).
 */
package pellevan.saykit.core;

public final class UnknownCode implements ResultStatus {
    public final int code;

    public UnknownCode(int code) {
        this.code = code;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof UnknownCode) && this.code == ((UnknownCode) obj).code;
    }

    public int hashCode() {
        return Integer.hashCode(this.code);
    }

    public String toString() {
        return "Unknown(code=" + this.code + ")";
    }
}
