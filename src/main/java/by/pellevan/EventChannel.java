package by.pellevan;

/**
 * The channel an event is sent on; its name is stored in the batching column of each request.
 */
public enum EventChannel {
    /**
     * Its name, "PRIMARY", is the value stored in the batching column.
     */
    PRIMARY
}
