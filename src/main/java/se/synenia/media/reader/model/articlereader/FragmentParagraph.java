/*
 * Turns one typed paragraph of HTML into styled text and shows it in a single full-width text
 * view. The constructor does all the text work at once. It wraps the raw HTML in a tag chosen by
 * the paragraph type, converts it to spans, rescales heading size spans and adjusts super- and
 * subscript styling, then stores the result as the fragment's text. The view is created lazily on
 * first request and reused afterwards. Both per-view callbacks hand out that same view as index 0,
 * with the prepared text going to the text callback.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import se.synenia.media.reader.utils.HtmlKt;
import se.synenia.media.reader.widget.ReaderTextView;

import unnamed.LogMessagesKt;

public class FragmentParagraph extends DocumentFragment {

    private String htmlText;
    private ParagraphType type;
    private Spanned spanned;
    private int paragraphIndex;

    private ReaderTextView textView = null;

    /**
     * Relative text scale for each heading level, used by updateSize; types with no entry, such as
     * BODY, keep whatever sizes the HTML conversion produced.
     */
    private Map<ParagraphType, Float> headerSize = new HashMap<>();

    public FragmentParagraph(ParagraphType type, String htmlText, int paragraphIndex) {
        super(paragraphIndex);

        // The map must be filled before updateSize runs further down in this constructor, or every
        // lookup would return null and no heading would be rescaled.
        headerSize.put(ParagraphType.HEADING1, 2f);
        headerSize.put(ParagraphType.HEADING2, 1.4f);
        headerSize.put(ParagraphType.HEADING3, 1.3f);
        headerSize.put(ParagraphType.HEADING4, 1.2f);
        headerSize.put(ParagraphType.HEADING5, 1.1f);
        headerSize.put(ParagraphType.HEADING6, 1.0f);

        this.paragraphIndex = paragraphIndex;

        this.htmlText = htmlText;

        // getHtml switches on the type field, so type has to be assigned before the conversion on
        // the next line.
        this.type = type;
        final SpannableString ssb = new SpannableString(HtmlKt.fromHtml(getHtml()));
        updateSize(ssb, this.type);

        SuperAndSubScriptStyleAdjuster.INSTANCE.adjustSuperAndSubScriptStyle(ssb);

        spanned = ssb;

        // Heading levels 1 to 6 set the inherited heading flag; VIGNETTE, LEAD, BODY, BYLINE and
        // QUOTE leave it unset here.
        heading = type == ParagraphType.HEADING1 ||
               type == ParagraphType.HEADING2 ||
               type == ParagraphType.HEADING3 ||
               type == ParagraphType.HEADING4 ||
               type == ParagraphType.HEADING5 ||
               type == ParagraphType.HEADING6;
    }

    /**
     * Headings collapse every whitespace run to one space, so "A\n   B" becomes "A B". Vignettes
     * are uppercased and lead text is made bold inside a paragraph. Any type not listed yields an
     * empty string, which gives empty text.
     */
    private String getHtml() {
        switch (type) {
            case VIGNETTE:
                return tag("p", htmlText.toUpperCase());
            case HEADING1:
                return tag("h1", htmlText.replaceAll("\\s+", " "));
            case HEADING2:
                return tag("h2", htmlText.replaceAll("\\s+", " "));
            case HEADING3:
                return tag("h3", htmlText.replaceAll("\\s+", " "));
            case HEADING4:
                return tag("h4", htmlText.replaceAll("\\s+", " "));
            case HEADING5:
                return tag("h5", htmlText.replaceAll("\\s+", " "));
            case HEADING6:
                return tag("h6", htmlText.replaceAll("\\s+", " "));
            case LEAD:
                return tag("p", tag("strong", htmlText));
            case BODY:
                return tag("p", htmlText);
            case BYLINE:
                return tag("b", htmlText);
            case QUOTE:
                return tag("p", htmlText);
            default:
                return "";
        }
    }

    /**
     * Works only on heading types. Each RelativeSizeSpan already in the text is replaced, over the
     * same range, by one carrying the map's scale, so an h2 span ends up at 1.4 whatever scale the
     * converter chose.
     */
    private void updateSize(SpannableString ssb, ParagraphType type) {
        Float size = headerSize.get(type);
        if (size != null) {
            int length = ssb.length();
            RelativeSizeSpan[] spans = ssb.getSpans(0, length, RelativeSizeSpan.class);

            for (RelativeSizeSpan span : spans) {
                int start = ssb.getSpanStart(span);
                int end = ssb.getSpanEnd(span);

                ssb.removeSpan(span);
                // With the exclusive-inclusive flag, text later inserted at the span's end is also
                // scaled.
                ssb.setSpan(new RelativeSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    @Override
    public View getView(Context context) {
        // The view is built once and cached, so its paragraph index is set only on creation.
        if (textView == null) {
            textView = new ReaderTextView(context);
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
                .append(spanned.toString())
                .toString();
    }

    @Override
    public void forEachMarginView(Context context, OnMarginViewCallback callback) {
        callback.onView(0, getView(context));
    }

    @Override
    public void forEachTextView(Context context, OnTextViewCallback callback) {
        // The cast holds because getView always returns the ReaderTextView it created.
        callback.onTextView(0, spanned, (ReaderTextView) getView(context));
    }

    public Spanned getText() {
        return spanned;
    }

    public ParagraphType getType() {
        return type;
    }

}
