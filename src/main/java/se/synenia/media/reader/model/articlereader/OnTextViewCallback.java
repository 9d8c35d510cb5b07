/*
 * Lets the caller style or read each text view of a fragment, given its index and its spanned
 * text.
 */
package se.synenia.media.reader.model.articlereader;

import android.text.Spanned;

import se.synenia.media.reader.widget.ReaderTextView;

/**
 * Called for each text view of a fragment, in order, with its index and the text it shows.
 */
public interface OnTextViewCallback {
    void onTextView(int index, Spanned spanned, ReaderTextView textView);
}
