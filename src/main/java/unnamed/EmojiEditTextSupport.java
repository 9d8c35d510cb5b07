/*
 * Attaches emoji text handling to an EditText during construction. A text watcher is registered on
 * the field, and the field's editable factory is replaced with a single factory instance shared by
 * all fields.
 */
package unnamed;

import android.widget.EditText;

public final class EmojiEditTextSupport {

    public final InternalHelper helper;

    public EmojiEditTextSupport(final EditText editText) {
        StaticHelpers.requireNonNull(editText, "editText cannot be null");
        helper = new InternalHelper(editText);
    }

    public static final class InternalHelper extends HelperBase {

        public final EditText editText;
        public final EmojiInputWatcher textWatcher;

        public InternalHelper(EditText editText) {
            this.editText = editText;
            this.textWatcher = new EmojiInputWatcher(editText);
            editText.addTextChangedListener(this.textWatcher);

            // The null check is repeated inside the lock so that a thread that waited for
            // INSTANCE_LOCK does not replace a factory another thread has just created. The outer
            // check skips locking once the factory exists.
            if (ChangeWatcherEditableFactory.sInstance == null) {
                synchronized (ChangeWatcherEditableFactory.INSTANCE_LOCK) {
                    if (ChangeWatcherEditableFactory.sInstance == null) {
                        ChangeWatcherEditableFactory.sInstance =
                                new ChangeWatcherEditableFactory();
                    }
                }
            }
            editText.setEditableFactory(ChangeWatcherEditableFactory.sInstance);
        }
    }

    public static class HelperBase {
    }
}
