package se.synenia.media.reader.event.net;

/**
 * Posted when the internet connection is back.
 */
public class InternetRestoredEvent {
}
