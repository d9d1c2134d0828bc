/*
 * Marker type for the live-update component; it declares no members.
 */
package pellevan.saykit.core;

public interface LiveUpdateComponent {}
