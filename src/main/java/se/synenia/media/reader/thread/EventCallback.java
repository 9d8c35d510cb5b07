/*
 * Receives one event of the chosen type per call.
 */
package se.synenia.media.reader.thread;

public interface EventCallback<EventType> {
    void onEvent(EventType event);
}
