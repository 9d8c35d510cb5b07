package se.synenia.media.reader.talkbackmanager;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.activity.SyneniaReaderApplication;

/**
 * Manager for giving spoken accessibility feedback.
 *
 */
public final class TalkbackManager {

    /**
     * Single shared instance; the private constructor below keeps it the only one.
     */
    public final static TalkbackManager INSTANCE = new TalkbackManager();


    private TalkbackManager() {}

    /**
     * Call with a string describing an action taken. Will send an announcement event to enabled accessibility providers.
     *
     * @param text an action description text.
     */
    public void talkback(@NotNull String text) {
        Context context = SyneniaReaderApplication.getInstance();
        Object service = context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The instanceof check also handles a null service, so talkback then does nothing instead
        // of throwing.
        AccessibilityManager accessibilityManager = service instanceof AccessibilityManager ? (AccessibilityManager) service : null;
        // Sending while accessibility is disabled throws IllegalStateException, so nothing is sent
        // unless a service is enabled.
        if(accessibilityManager != null && accessibilityManager.isEnabled()) {
            AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain();
            accessibilityEvent.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            accessibilityEvent.getText().add(text);
            accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
        }
    }
}
