/*
 * Keeps at most one mark at a time: select first clears the previous one, then asks Document for
 * the text view and sentence range of the character pointer and adds a background span. The view
 * and span are remembered so clear removes exactly that span. Subclasses decide only, through
 * isEnabled, whether marking happens.
 */
package se.synenia.media.reader.reader;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

/**
 * Marks the sentence being read in its text view, in the view's highlight colour, while the
 * callback is enabled; clear takes the mark away again.
 */
public abstract class TextSelectCallback implements Reader.TextSelectCallback {
    private TextView selectedView = null;
    private BackgroundColorSpan selection = null;

    public abstract boolean isEnabled();

    @Override
    public void clear() {
        if (selectedView != null && selectedView.getText() instanceof Spannable) {
            ((Spannable) selectedView.getText()).removeSpan(selection);
            selectedView.invalidate();
        }
        selectedView = null;
        selection = null;
    }

    @Override
    public void select(CharacterPointer characterPointer) {
        // Clearing before the enabled check means a disabled callback still removes an earlier
        // mark.
        clear();
        if (!isEnabled()) {
            return;
        }
        TextView textView = Document.textViewOf(characterPointer).textView();
        Range range = Document.sentenceOf(characterPointer).range();
        // A missing view or an empty or inverted range leaves nothing marked.
        if (textView == null || range.length() <= 0) {
            return;
        }
        if (!(textView.getText() instanceof Spannable)) {
            // BufferType.SPANNABLE makes the view hold a Spannable that setSpan can change.
            textView.setText(new SpannableString(textView.getText()), TextView.BufferType.SPANNABLE);
        }
        Spannable text = (Spannable) textView.getText();
        selection = new BackgroundColorSpan(textView.getHighlightColor());
        // The end is clamped to the text, so a range [5; 40) on 30 characters marks [5; 30).
        text.setSpan(selection, range.start, Math.min(range.end, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectedView = textView;
        textView.invalidate();
    }
}
