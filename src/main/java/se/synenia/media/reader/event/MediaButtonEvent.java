package se.synenia.media.reader.event;

/**
 * Posted (sticky) when a hardware media button is released; the article reader toggles reading.
 */
public class MediaButtonEvent {
}
