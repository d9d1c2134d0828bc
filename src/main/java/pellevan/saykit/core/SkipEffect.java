/*
 * A stateless singleton effect. Every SkipEffect equals every other, all of them share one fixed
 * hash code, and each prints as Skip.
 */
package pellevan.saykit.core;

public final class SkipEffect {
    public static final SkipEffect INSTANCE = new SkipEffect();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // With no fields to compare, any other SkipEffect counts as equal, which keeps equals
        // consistent with the constant hashCode.
        if (!(o instanceof SkipEffect)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1454303868;
    }

    @Override
    public String toString() {
        return "Skip";
    }
}
