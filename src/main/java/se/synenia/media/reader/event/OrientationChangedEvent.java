package se.synenia.media.reader.event;

/**
 * Posted when the screen orientation has changed.
 */
public class OrientationChangedEvent {
}
