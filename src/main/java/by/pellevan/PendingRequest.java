package by.pellevan;

/**
 * One stored event. The timestamp is the request's ordering (its row id in the requests table),
 * so it grows with each event and orders both queues.
 */
public final class PendingRequest {
    /**
     * An int: SayEndpoint narrows the database's long row id to it when storing.
     */
    public final int timestamp;
    public final boolean isPriority;
    public final byte[] body;

    public PendingRequest(int timestamp, boolean isPriority, byte[] body) {
        this.timestamp = timestamp;
        this.isPriority = isPriority;
        this.body = body;
    }
}
