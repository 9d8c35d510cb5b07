/*
 * The two values exclude each other; autoDetermineNoInternetCause picks one from the device's
 * connectivity state.
 */
package se.synenia.media.reader.event.net;

/**
 * Why content could not be loaded: the device is offline, or it is online and the server did not
 * answer.
 */
public enum NoInternetCause {
    NO_INTERNET,
    UNREACHABLE_SERVER,
}
