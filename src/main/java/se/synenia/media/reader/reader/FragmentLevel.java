/*
 * One DocumentFragment as a document level. Its children are the TextViewLevels produced by asking
 * the fragment to lay out its text views with the application context. They keep the order in
 * which forEachTextView reports them, and their lengths set the fragment's position ranges.
 */
package se.synenia.media.reader.reader;

import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.widget.ReaderTextView;

class FragmentLevel extends DocumentLevel<Document, TextViewLevel, DocumentFragment> {
    private final DocumentFragment fragment;

    private static TextViewLevel[] generateTextViewLevels(DocumentFragment fragment) {
        final List<TextViewLevel> textViewLevels = new ArrayList<TextViewLevel>();

        fragment.forEachTextView(SyneniaReaderApplication.getContext(), (int textPos, Spanned text, ReaderTextView textView) -> {
            // Each reported view and its Spanned text become one child level; textPos is not used.
            textViewLevels.add(new TextViewLevel(textView, text));
        });

        return textViewLevels.toArray(new TextViewLevel[0]);
    }

    public FragmentLevel(DocumentFragment fragment) {
        super(TextViewLevel.class, generateTextViewLevels(fragment));
        this.fragment = fragment;
    }

    @Override
    public DocumentFragment content() {
        return fragment;
    }
}
