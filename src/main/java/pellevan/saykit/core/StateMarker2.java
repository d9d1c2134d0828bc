/*
 * Empty marker interface; EndpointHolder implements it without adding members.
 */
package pellevan.saykit.core;

public interface StateMarker2 {}
