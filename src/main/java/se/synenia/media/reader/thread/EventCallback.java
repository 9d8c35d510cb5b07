package se.synenia.media.reader.thread;

/**
 * Receives one event of a subscription.
 */
public interface EventCallback<EventType> {
    void onEvent(EventType event);
}
