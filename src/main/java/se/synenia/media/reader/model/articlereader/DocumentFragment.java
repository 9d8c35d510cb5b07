/*
 * Base for pieces of an article that render to views and expose their text views through a
 * callback visitor. Subclasses supply forEachTextView, forEachMarginView and getView. The methods
 * here walk those text views to apply reader settings, spacing, selection clearing and text
 * concatenation. applyValues also records URL span positions in a map that callers read through
 * getUrlSpans. Each fragment carries a paragraph index, the index it was created with, and flags
 * for readable, vignette, byline and heading.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.synenia.media.reader.dialog.ArticleTypefaceSpan;
import se.synenia.media.reader.dialog.TypefaceSpan;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.widget.ReaderTextView;

public abstract class DocumentFragment {

    /**
     * Fixed at construction; paragraphIndex starts equal to it and may change later through
     * setParagraphIndex.
     */
    private int originalParagraphIndex;
    private int paragraphIndex;

    /**
     * Maps each URL span met in applyValues to its start and end offsets in the untrimmed text;
     * this class only adds entries.
     */
    private Map<URLSpan, int[]> urlSpans = new HashMap<>();

    public DocumentFragment() {
        // Defaults the paragraph index to 0.
        this(0);
    }

    public DocumentFragment(int paragraphIndex) {
        this.originalParagraphIndex = paragraphIndex;
        this.paragraphIndex = paragraphIndex;
    }

    public boolean readable = true;
    public boolean vignette;
    public boolean byline;
    public boolean heading;

    /**
     * Visitor over the fragment's text views; the shared methods below do nothing for a fragment
     * whose implementation calls back no views.
     */
    public abstract void forEachTextView(Context context, OnTextViewCallback textViewCallback);
    public abstract void forEachMarginView(Context context, OnMarginViewCallback textViewCallback);

    public abstract View getView(Context context);

    public void initTextViews(Context context, final Reader reader) {
        forEachTextView(context, new OnTextViewCallback() {
            @Override
            public void onTextView(int index, Spanned spanned, ReaderTextView rtv) {
                rtv.init(reader);
            }
        });
    }

    public void applyValues(Context context, final ReaderSettingsValues values) {
        applyValues(context, values, null);
    }
    /**
     * For each text view, sets size, line spacing, typeface and color from the settings, then
     * rebuilds the spans and shows a trimmed copy of the text.
     */
    public void applyValues(Context context, final ReaderSettingsValues values, final OnTextViewCallback additionalCallback) {
         forEachTextView(context, new OnTextViewCallback() {
            @Override
            public void onTextView(int index, Spanned spanned, ReaderTextView rtv) {
                rtv.setTextSize(values.getTextSizeSp());
                rtv.setLineSpacing(0, values.getLineSpacing());
                rtv.setTypeface(values.getTypeface(), Typeface.NORMAL);
                rtv.setTextColor(values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, rtv.getContext()));

                // Handle spans
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
                // Fetches every span, but only typeface and URL spans are acted on.
                Object[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), Object.class);
                for (Object span: spans) {
                    int start = spannableStringBuilder.getSpanStart(span);
                    int end = spannableStringBuilder.getSpanEnd(span);
                    int flags = spannableStringBuilder.getSpanFlags(span);
                    if (span instanceof TypefaceSpan) {
                        // Adds an article typeface span over the same range with the same flags;
                        // the original TypefaceSpan stays in the builder.
                        spannableStringBuilder.setSpan(new ArticleTypefaceSpan(values.getTypeface()), start, end, flags);
                    } else if (span instanceof URLSpan) {
                        // Offsets are taken before trimSpannable removes leading whitespace.
                        // Applying values again with the same span object replaces its entry.
                        urlSpans.put((URLSpan) span, new int[] { start, end });
                    }
                }
                // The trim deletes from a copy, so this builder keeps the untrimmed text.
                rtv.setSpanned(trimSpannable(new SpannableStringBuilder(spannableStringBuilder)));

                // Pass the untrimmed builder on to the additional callback
                if (additionalCallback != null) {
                    // trimSpannable edits only a copy, so this receives the untrimmed text.
                    additionalCallback.onTextView(index, spannableStringBuilder, rtv);
                }
            }
        });
    }

    // Removes leading and trailing whitespace while keeping the spans
    private SpannableStringBuilder trimSpannable(SpannableStringBuilder spannable) {
        // Edits and returns the builder passed in. Example: "  ab " gives start 2, end 3 and
        // trimmedLength 2; deleting [0,2) leaves "ab " and deleting [2,3) leaves "ab". Spans
        // inside the kept range move with the text.
        String trimmedString = spannable.toString();

        int start = 0;
        while (start < trimmedString.length() && Character.isWhitespace(trimmedString.charAt(start))) {
            start++;
        }
        int end = trimmedString.length() - 1;
        while (end >= 0 && Character.isWhitespace(trimmedString.charAt(end))) {
            end--;
        }

        // Whitespace-only input of length n ends with start n and end -1, so trimmedLength is -n;
        // the first delete empties the builder and the second is skipped. Empty input gives 0, and
        // both deletes remove nothing.
        int trimmedLength = end - start + 1;
        spannable = spannable.delete(0, start);

        if (trimmedLength >= 0) {
            spannable = spannable.delete(trimmedLength, spannable.length());
        }

        return spannable;
    }

    /**
     * Wraps content in start and end tags, e.g. tag("b", "x") returns "<b>x</b>".
     */
    public String tag(String tagName, String content) {
        return DocumentFragment.this.tag(tagName, content, true);
    }

    public String tag(String tagName, String content, boolean withFormat) {
        // With withFormat false the content is returned unchanged.
        return withFormat ? "<" + tagName + ">" + content + "</" + tagName + ">" : content;
    }

    /**
     * Sets top and bottom margins on each text view and keeps left and right; views whose layout
     * params carry no margins are skipped.
     */
    public void setParagraphSpacing(Context context, final int marginBefore, final int marginAfter) {
        forEachTextView(context, new OnTextViewCallback() {
            @Override
            public void onTextView(int index, Spanned spanned, ReaderTextView rtv) {
                ViewGroup.LayoutParams layoutParams = rtv.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginBefore, marginLayoutParams.rightMargin, marginAfter);
                    // Setting the params again makes the view take up the changed margins at the
                    // next layout.
                    rtv.setLayoutParams(marginLayoutParams);
                }
            }
        });
    }

    public void clearSelection(Context context) {
        forEachTextView(context, new OnTextViewCallback() {
            @Override
            public void onTextView(int index, Spanned spanned, ReaderTextView rtv) {
                rtv.clearSelection();
            }
        });
    }

    public boolean isReadable() {
        return readable;
    }

    public boolean isVignette() {
        return vignette;
    }

    public boolean isByline() {
        return byline;
    }

    public boolean isHeading() {
        return heading;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public void setParagraphIndex(int index) {
        paragraphIndex = index;
    }

    public int getOriginalParagraphIndex() {
        return originalParagraphIndex;
    }

    public Map<URLSpan, int[]> getUrlSpans() {
        return urlSpans;
    }

    /**
     * Joins the spanned text of every visited text view in visiting order; TextUtils.concat keeps
     * spans, so each piece keeps its styling. This is the text handed to the callback, not the
     * trimmed text shown.
     */
    public SpannableStringBuilder getConcatenatedText(Context context) {
        final List<Spanned> spannedList = new ArrayList<>();
        forEachTextView(context, new OnTextViewCallback() {
            @Override
            public void onTextView(int index, Spanned spanned, ReaderTextView rtv) {
                spannedList.add(spanned);
            }
        });
        return new SpannableStringBuilder(TextUtils.concat(spannedList.toArray(new Spanned[spannedList.size()])));
    }

    /**
     * Text styles, each with a paragraph flag, bold and italic flags and a size factor; for
     * example H1 has 2.29 and BODY has 1.
     */
    public enum Style {
        BOLD(false, true, false, 1f),
        ITALIC(false, false, true, 1f),
        UNDERLINE(false, false, false, 1f),
        BODY(true, false, false, 1f),
        H1(true, true, false, 2.29f),
        H2(true, false, false, 1.57f),
        H3(true, true, false, 1.43f),
        H4(true, true, false, 1.36f),
        H5(true, true, false, 1.21f),
        H6(true, true, false, 1.14f);

        Style(boolean paragraph, boolean bold, boolean italic, float relativeSize) {
            this.paragraph = paragraph;
            this.bold = bold;
            this.italic = italic;
            this.relativeSize = relativeSize;
        }

        private boolean paragraph;
        private boolean bold;
        private boolean italic;
        private float relativeSize;

        public boolean isParagraph() {
            return paragraph;
        }

        public boolean isBold() {
            return bold;
        }

        public boolean isItalic() {
            return italic;
        }

        public float getRelativeSize() {
            return relativeSize;
        }
    }
}
