package se.synenia.media.reader.event;

/**
 * Posted sticky when a media button toggles reading aloud.
 */
public class MediaButtonEvent {
}
