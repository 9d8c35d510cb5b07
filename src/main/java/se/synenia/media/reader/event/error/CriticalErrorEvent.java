/*
 * Names the failing class by its Class object and the cause by any enum value, so each sender
 * defines its own reasons. The detail text and the throwable add context.
 */
package se.synenia.media.reader.event.error;

/**
 * Reports an error that stops a part of the app; the reason is the sender's own error enum.
 */
public class CriticalErrorEvent {
    public final Class<?> mSender;
    public final Enum<?> mReason;
    public final String mDetail;
    public final Throwable mThrowable;

    public CriticalErrorEvent(Class<?> sender, Enum<?> reason, String detail, Throwable throwable) {
        mSender = sender;
        mReason = reason;
        mDetail = detail;
        mThrowable = throwable;
    }
}
