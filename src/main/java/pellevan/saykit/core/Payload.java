/*
 * Marker for values passed along as payloads, such as ActivityAccess and EmptyPayload.
 */
package pellevan.saykit.core;

public interface Payload {
}
