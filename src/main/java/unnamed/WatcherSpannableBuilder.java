/*
 * A SpannableStringBuilder seeded with the given text, so it holds that text's characters and any
 * spans the text carries from the start.
 */
package unnamed;

import android.text.SpannableStringBuilder;

/**
 * Editable that ChangeWatcherEditableFactory makes when the platform's change watcher class is
 * found (lost name).
 */
public final class WatcherSpannableBuilder extends SpannableStringBuilder {
    public WatcherSpannableBuilder(Class<?> watcherClass, CharSequence text) {
        super(text);
    }
}
