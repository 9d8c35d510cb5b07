/*
 * Turns one HTML snippet, tagged with a text type string, into spans and shows them in a lazily
 * created full-width text view. The type string is mapped to an enum, and only HEADLINE sets the
 * inherited heading flag. The displayed text is converted from the raw HTML, while getHtml gives
 * back HTML that wraps headlines in h1. Both forEach methods build the view first, then hand it
 * out as index 0.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.utils.HtmlKt;
import se.synenia.media.reader.widget.ReaderTextView;

import unnamed.LogMessagesKt;

public class FragmentText extends DocumentFragment {
    public enum Type {
        INVALID, HEADLINE, LEAD, BODY, CAPTION, PARAGRAPH;

        /**
         * Matching is exact and case-sensitive, so "Body" or "BODY" maps to INVALID.
         */
        public static Type toType(String str) {
            switch (str) {
                case "headline": return HEADLINE;
                case "body":     return BODY;
                case "lead":     return LEAD;
                case "caption":  return CAPTION;
                case "paragraph": return PARAGRAPH;
                default:         return INVALID;
            }
        }
    }

    private Type type;
    private String htmlText;
    private Spanned spanned;
    private int paragraphIndex;

    private ReaderTextView textView = null;

    public FragmentText(String type, String htmlText, int paragraphIndex) {
        super(paragraphIndex);
        this.type = Type.toType(type);

        // The spans come from the HTML as given; the h1 wrapping that getHtml adds to headlines is
        // not part of what is displayed.
        final SpannableString ssb = new SpannableString(HtmlKt.fromHtml(htmlText));
        SuperAndSubScriptStyleAdjuster.INSTANCE.adjustSuperAndSubScriptStyle(ssb);

        spanned = ssb;
        this.paragraphIndex = paragraphIndex;

        this.htmlText = htmlText;

        heading = this.type == Type.HEADLINE;
    }

    @Override
    public void forEachMarginView(final Context context, OnMarginViewCallback callback) {
        getView(context);
        callback.onView(0, textView);
    }

    @Override
    public void forEachTextView(final Context context, OnTextViewCallback callback) {
        getView(context);
        callback.onTextView(0, spanned, textView);
    }

    /**
     * For a headline, every whitespace run collapses to one space inside an h1 tag; every other
     * type returns the stored HTML unchanged.
     */
    public String getHtml() {
        if (type == Type.HEADLINE) {
            return tag("h1", htmlText.replaceAll("\\s+", " "));
        }
        return htmlText;
    }

    @Override
    public View getView(final Context context) {
        // Created once, so text and paragraph index are fixed from the first call on.
        if (textView == null) {
            textView = new ReaderTextView(context);
            textView.setText(spanned);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setParagraphIndex(paragraphIndex);
        }
        return textView;
    }

    @Override
    public String toString() {
        return LogMessagesKt.newStringBuilder("[")
                .append(paragraphIndex)
                .append("] ")
                .append(getConcatenatedText(SyneniaReaderApplication.getContext()).toString())
                .toString();
    }

    public Type getType() {
        return type;
    }
}
