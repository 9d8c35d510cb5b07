package se.synenia.media.reader.event.state;

/**
 * Posted when the reader has moved to another page.
 */
public class CurrentPageChangedEvent {
}
