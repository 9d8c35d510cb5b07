/*
 * Runs EmojiCompat emoji processing on an EditText's text while the user types. onTextChanged
 * processes only the changed span when emoji data is ready. When the data is still loading or not
 * yet started, it registers a callback that holds the field weakly. Once initialization finishes,
 * that callback reprocesses the whole editable text and restores the cursor or selection. Nothing
 * is processed in the layout editor, while disabled, or before EmojiCompat is configured.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiTextWatcher implements TextWatcher {
    /**
     * Init callback that reprocesses the field's full text once EmojiCompat reports it has
     * finished loading.
     */
    public static final class EditTextEmojiCallback extends EmojiCompat.InitCallback {
        /**
         * Weak so a pending registration does not keep the EditText alive; get() may return null,
         * and reprocess ignores a null field.
         */
        public final WeakReference editTextRef;

        public EditTextEmojiCallback(EditText editText) {
            this.editTextRef = new WeakReference<>(editText);
        }

        @Override
        public final void onInitialized() {
            // onInitialized runs after a successful load, so it passes 1, the only state reprocess
            // acts on.
            EmojiTextWatcher.reprocess(((EditText) this.editTextRef.get()), 1);
        }
    }

    public final EditText editText;
    public boolean enabled;
    /**
     * Always false in the constructor, so skipping depends on the view's own edit-mode check, the
     * enabled flag and whether EmojiCompat is configured.
     */
    public final boolean isInEditMode;
    /**
     * Created lazily and then reused, so repeated text changes register the same callback object.
     */
    public EditTextEmojiCallback reprocessCallback;

    public EmojiTextWatcher(EditText editText) {
        this.isInEditMode = false;
        this.enabled = true;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Acts only when loadState is 1 and the field exists and is attached to a window. It saves the
     * selection bounds before processing the whole editable and restores them afterwards.
     */
    public static void reprocess(EditText editText, int loadState) {
        if (loadState == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editable = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            EmojiCompat.get().process(editable);
            // A negative bound means that end is not set. Two valid bounds restore the range, and
            // otherwise the single valid bound becomes a cursor; e.g. start 3, end -1 puts the
            // cursor at 3.
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(editable, selectionStart, selectionEnd);
                return;
            }
            if (selectionStart >= 0) {
                Selection.setSelection(editable, selectionStart);
                return;
            }
            if (selectionEnd >= 0) {
                Selection.setSelection(editable, selectionEnd);
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        boolean skip;
        if (this.editText.isInEditMode()) {
            skip = true;
        }
        else {
            if (!this.enabled) {
                skip = true;
            }
            else {
                skip = !(this.isInEditMode || EmojiCompat.isConfigured());
            }
        }
        if (skip) {
            return;
        }
        // Only changes that do not shrink the text are processed, and only Spannable text can
        // carry emoji spans, so deletions never trigger processing.
        if (before <= count && charSequence instanceof Spannable) {
            int loadState = EmojiCompat.get().getLoadState();
            if (loadState != 0) {
                if (loadState == 1) {
                    // Processes just the changed range from start to start+count; e.g. typing 2
                    // characters at offset 5 processes offsets 5 to 7.
                    EmojiCompat.get().process(((Spannable) charSequence), start, start + count);
                    return;
                }
                // Any state other than 0, 1 or 3 returns without processing or registering.
                if (loadState != 3) {
                    return;
                }
            }
            // Still loading or not started: process again once initialization finishes
            EmojiCompat emojiCompat = EmojiCompat.get();
            if (this.reprocessCallback == null) {
                this.reprocessCallback = new EditTextEmojiCallback(this.editText);
            }
            // Registration runs on every qualifying change while loading, always with the same
            // callback object.
            emojiCompat.registerInitCallback(this.reprocessCallback);
        }
    }
}
