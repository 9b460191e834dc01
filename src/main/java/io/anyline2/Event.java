package io.anyline2;

/**
 * Receives the data of one event.
 */
@FunctionalInterface
public interface Event<T> {
    /**
     * Called once for each event, with that event's data.
     */
    void eventReceived(T data);
}
