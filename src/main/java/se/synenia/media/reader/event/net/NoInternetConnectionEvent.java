/*
 * Events are built only through two factories. autoDetermineCause asks the device whether it is
 * online and picks UNREACHABLE_SERVER or NO_INTERNET. unreachableServer sets that cause directly,
 * for callers that already know the server failed.
 */
package se.synenia.media.reader.event.net;

/**
 * Posted when a request could not reach the server.
 */
public class NoInternetConnectionEvent {
    public final NoInternetCause cause;

    private NoInternetConnectionEvent(NoInternetCause cause) {
        this.cause = cause;
    }

    public static NoInternetConnectionEvent autoDetermineCause() {
        return new NoInternetConnectionEvent(AutoDetermineNoInternetCauseKt.autoDetermineNoInternetCause());
    }

    public static NoInternetConnectionEvent unreachableServer() {
        return new NoInternetConnectionEvent(NoInternetCause.UNREACHABLE_SERVER);
    }
}
