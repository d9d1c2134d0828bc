package pellevan.saykit.core;

/**
 * An empty marker interface: implementing types share no methods through it.
 */
public interface Marker2 {
}
