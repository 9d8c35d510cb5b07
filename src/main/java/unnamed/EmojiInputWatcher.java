/*
 * Runs text newly inserted into an edit text through the emoji processor.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;
import androidx.emoji2.text.EmojiCompat;

/**
 * Text watcher that EmojiEditTextSupport attaches: inserted text is run through EmojiCompat once it
 * has loaded (lost name).
 */
public final class EmojiInputWatcher implements TextWatcher {
    public final EditText editText;

    public EmojiInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int after) {
        // Skips the layout preview, changes that remove more characters than they insert, and text
        // without span support; typing one character (before 0, after 1) passes.
        if (editText.isInEditMode() || before > after || !(s instanceof Spannable)) {
            return;
        }
        // Text inserted before loading succeeds stays unprocessed.
        if (EmojiCompat.isConfigured() && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            // Only the inserted range is processed, e.g. start 5 with after 1 covers the single
            // character at position 5.
            EmojiCompat.get().process(s, start, start + after);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
