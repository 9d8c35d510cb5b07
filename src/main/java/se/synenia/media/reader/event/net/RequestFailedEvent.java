/*
 * Carries the failure message, a boxed code that may therefore be null, and a flag telling whether
 * retrying is allowed.
 */
package se.synenia.media.reader.event.net;

/**
 * Posted when a request to the server failed.
 */
public class RequestFailedEvent {
    public final String mMessage;
    public final Integer mCode;
    public final boolean mRetry;

    public RequestFailedEvent(String message, Integer code, boolean retry) {
        mMessage = message;
        mCode = code;
        mRetry = retry;
    }
}
