/*
 * A spoken notification holding its text, an optional prefix sound resource, optional user data
 * and an interrupt flag. Resource constructors resolve the text through TtsService.getContext()
 * when built, using String.format for format resources. The post methods hand the toast to the
 * service's postToast and return at once. The send methods hand it to sendToast and block the
 * caller on a semaphore until release() is called or about ten seconds pass. release() also runs
 * an optional done callback on the main looper.
 */
package se.synenia.tts;

import android.os.Handler;
import android.os.Looper;

import java.security.InvalidParameterException;
import java.util.concurrent.Semaphore;

import unnamed.LogMessagesKt;

public class TtsToast {
    private final String mUtterance;
    private final int mPrefixSoundResourceId;
    private final Object mUserData;
    /**
     * Read by the service through playWhenDisabled(); false unless setPlayWhenDisabled is called.
     */
    private boolean mPlayWhenDisabled = false;
    /**
     * Created only by send, so release() skips it for posted toasts.
     */
    private Semaphore semaphore = null;
    private Runnable onDoneCallback = null;

    /**
     * True for the postInterrupt and sendInterrupt variants, false for plain post and send.
     */
    public final boolean mHardInterrupt;

    public Object getUserData() {
        return mUserData;
    }

    public String getUtterance() {
        return mUtterance;
    }

    public int getPrefixSoundResourceId() {
        return mPrefixSoundResourceId;
    }

    public boolean playWhenDisabled() {
        return mPlayWhenDisabled;
    }

    /**
     * The only constructor that keeps user data; a null utterance throws
     * InvalidParameterException.
     */
    public TtsToast(boolean hardInterrupt, String utterance, Object userData) {
        mPrefixSoundResourceId = 0;
        mUtterance = utterance;
        mUserData = userData;
        mHardInterrupt = hardInterrupt;
        if (mUtterance == null) {
            throw new InvalidParameterException();
        }
    }

    public TtsToast(boolean hardInterrupt, int stringResource) {
        this(hardInterrupt, 0, stringResource);
    }

    public TtsToast(boolean hardInterrupt, int prefixSoundResourceId, int stringResource) {
        mPrefixSoundResourceId = prefixSoundResourceId;
        mUtterance = TtsService.getContext().getString(stringResource);
        mHardInterrupt = hardInterrupt;
        mUserData = null;
        if (mUtterance == null) {
            throw new InvalidParameterException();
        }
    }

    /**
     * A call with no format arguments resolves to the (boolean, int) constructor, since Java
     * prefers the non-varargs overload, so this one applies only when arguments are given.
     */
    public TtsToast(boolean hardInterrupt, int formatResource, String... formatArgs) {
        this(hardInterrupt, 0, formatResource, formatArgs);
    }

    public TtsToast(boolean hardInterrupt,
                    int prefixSoundResourceId,
                    int formatResource,
                    String... formatArgs) {
        mPrefixSoundResourceId = prefixSoundResourceId;
        // Formats with the default locale, e.g. a resource "%1$s left" with "3" gives "3 left".
        mUtterance = String.format(TtsService.getContext().getString(formatResource), formatArgs);
        mHardInterrupt = hardInterrupt;
        mUserData = null;
        if (mUtterance == null) {
            throw new InvalidParameterException();
        }
    }

    private static void post(TtsToast toast) {
        TtsService.getTtsService().postToast(toast);
    }

    public static void post(String utterance) {
        post(new TtsToast(false, utterance, null));
    }

    /**
     * The callback is posted to the main looper when release() is called.
     */
    public static void post(String utterance, final Runnable onDoneCallback) {
        TtsToast t = new TtsToast(false, utterance, null);
        t.setOnDoneCallback(onDoneCallback);
        post(t);
    }

    public static void post(int stringResource) {
        post(new TtsToast(false, stringResource));
    }

    public static void post(int prefixSoundResourceId, int stringResource) {
        post(new TtsToast(false, prefixSoundResourceId, stringResource));
    }

    public static void post(int stringResource, String... formatArgs) {
        post(new TtsToast(false, stringResource, formatArgs));
    }

    /**
     * A call like post(5, 7) resolves to post(int, int), treating 5 as the prefix sound, not to
     * this varargs form.
     */
    public static void post(int prefixSoundResourceId,
                            int stringResource,
                            String... formatArgs) {
        post(new TtsToast(false, prefixSoundResourceId, stringResource, formatArgs));
    }

    public static void post(String utterance, Object userData) {
        post(new TtsToast(false, utterance, userData));
    }

    public static void postInterrupt(String utterance) {
        post(new TtsToast(true, utterance, null));
    }

    public static void postInterrupt(String utterance, Object userData) {
        post(new TtsToast(true, utterance, userData));
    }

    public static void postInterrupt(int stringResource) {
        post(new TtsToast(true, stringResource));
    }

    public static void postInterrupt(int stringResource, String... formatArgs) {
        post(new TtsToast(true, stringResource, formatArgs));
    }

    private static void send(TtsToast event) {
        // Created before the handoff so the service's release() has a semaphore to wake.
        event.semaphore = new Semaphore(0);
        TtsService.getTtsService().sendToast(event);

        // Emergency break
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Fallback: whether or not the sleep is interrupted, the release below
                            // ends the wait after at most about ten seconds.
                            Thread.sleep(10000, 0);
                        } catch (InterruptedException ignored) {
                        }
                        event.semaphore.release();
                    }
                },
                "TtsToast/EmergencyBreak"
        )
                .start();

        try {
            // Blocks the calling thread; an interrupt ends the wait silently without the toast
            // having finished.
            event.semaphore.acquire();
        } catch (InterruptedException ignored) {
        }
    }

    public static void send(String utterance) {
        send(new TtsToast(false, utterance, null));
    }

    public static void send(int stringResource) {
        send(new TtsToast(false, stringResource));
    }

    public static void send(int prefixSoundResourceId, int stringResource) {
        send(new TtsToast(false, prefixSoundResourceId, stringResource));
    }

    public static void send(int stringResource, String... formatArgs) {
        send(new TtsToast(false, stringResource, formatArgs));
    }

    public static void send(int prefixSoundResourceId,
                            int stringResource,
                            String... formatArgs) {
        send(new TtsToast(false, prefixSoundResourceId, stringResource, formatArgs));
    }

    public static void sendInterrupt(String utterance) {
        send(new TtsToast(true, utterance, null));
    }

    public static void sendInterrupt(int stringResource) {
        send(new TtsToast(true, stringResource));
    }

    public static void sendInterrupt(int stringResource, String... formatArgs) {
        send(new TtsToast(true, stringResource, formatArgs));
    }

    public void post() {
        post(this);
    }

    public void send() {
        send(this);
    }

    /**
     * Called when the toast is done; wakes a send() caller and schedules the done callback, in
     * whichever order the main thread runs it.
     */
    public void release() {
        if (this.onDoneCallback != null) {
            new Handler(Looper.getMainLooper()).post(this.onDoneCallback);
        }

        if (semaphore != null) {
            semaphore.release();
        }
    }

    public void setOnDoneCallback(Runnable onDoneCallback) {
        this.onDoneCallback = onDoneCallback;
    }

    public void setPlayWhenDisabled(boolean playWhenDisabled) {
        this.mPlayWhenDisabled = playWhenDisabled;
    }

    @Override
    public String toString() {
        // Log form: the "Toast: " prefix followed by the utterance.
        return LogMessagesKt.newStringBuilder("Toast: ")
                .append(mUtterance).toString();
    }
}
