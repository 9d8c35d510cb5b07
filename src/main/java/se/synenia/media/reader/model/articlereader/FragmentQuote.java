/*
 * Shows a quotation as italic text beside a drawn quotation mark whose size follows the text size.
 * The constructor turns the HTML into spans once. getView inflates the quote layout, places the
 * text and sizes the mark, and caches the views. applyValues builds the view if needed, applies
 * font size, line spacing and colours from the settings, then sizes the mark again, because it
 * depends on the new text size. Both forEach methods expose the root layout as the margin view and
 * the inner text view as the text view, each at index 0.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.avg.AvgImageView;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.utils.HtmlKt;
import se.synenia.media.reader.widget.ReaderTextView;

import unnamed.LogMessagesKt;

public class FragmentQuote extends DocumentFragment {

    /**
     * The mark's height as a multiple of the text size in pixels.
     */
    private static final float QMARK_SIZE_SCALE = 1.2f;

    private ViewGroup root;
    private Spanned spanned;
    private int paragraphIndex;

    private RelativeLayout view;
    private AvgImageView quotationMark = null;
    private ReaderTextView textView = null;
    /**
     * Width-to-height ratio of the mark's vector image; it stays 1 until getView reads it from the
     * image canvas.
     */
    private float quoteAspect;

    public FragmentQuote(String htmlText, int paragraphIndex, ViewGroup root) {
        super(paragraphIndex);
        view = null;
        quoteAspect = 1.0f;
        this.root = root;
        final SpannableString ssb = new SpannableString(HtmlKt.fromHtml(htmlText));
        SuperAndSubScriptStyleAdjuster.INSTANCE.adjustSuperAndSubScriptStyle(ssb);

        spanned = ssb;
        this.paragraphIndex = paragraphIndex;
    }

    @Override
    public void applyValues(Context context, ReaderSettingsValues values) {
        // Called for its side effect: textView and quotationMark are created only there.
        getView(context);

        textView.setTextSize(values.getTextSizeSp());

        final ViewGroup.MarginLayoutParams quoteLayoutParams = (ViewGroup.MarginLayoutParams) quotationMark.getLayoutParams();
        // Must come after setTextSize so the mark grows with the new text size. For example, a 40
        // px text size gives a 48 px tall mark; with an aspect of 0.75 it is 36 px wide, with a 25
        // px right margin (36 × 0.7 = 25.2, truncated).
        final float qMarkHeight = textView.getTextSize() * QMARK_SIZE_SCALE;
        final float qMarkWidth = qMarkHeight * quoteAspect;
        quoteLayoutParams.width = (int) qMarkWidth;
        quoteLayoutParams.height = (int) qMarkHeight;
        quoteLayoutParams.rightMargin = (int) (qMarkWidth * 0.7f);
        quotationMark.setLayoutParams(quoteLayoutParams);
        view.requestLayout();

        textView.setLineSpacing(0, values.getLineSpacing());

        int textColor = values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, context);
        textView.setTextColor(textColor);
        quotationMark.setColor(textColor);
        // Italic is applied on top of the chosen typeface, so quotes stay italic whichever font
        // the reader picks.
        textView.setTypeface(values.getTypeface(), Typeface.ITALIC);
    }

    @Override
    public void forEachMarginView(Context context, OnMarginViewCallback callback) {
        getView(context);
        callback.onView(0, view);
    }

    @Override
    public void forEachTextView(Context context, OnTextViewCallback callback) {
        getView(context);
        callback.onTextView(0, spanned, textView);
    }

    @Override
    public View getView(Context context) {
        if (view == null) {
            LayoutInflater factory = LayoutInflater.from(context);
            // Inflated with root's layout params; the caller attaches the view.
            view = (RelativeLayout) factory.inflate(R.layout.document_fragment_quote, root, false);
            quotationMark = view.findViewById(R.id.quotation_mark);
            // The aspect must be read before the mark is sized below, otherwise the default of 1
            // would make it square.
            quoteAspect = quotationMark.getAvgImage().getCanvasWidth() /
                          quotationMark.getAvgImage().getCanvasHeight();
            textView = view.findViewById(R.id.text_view);
            textView.setText(spanned);
            textView.setParagraphIndex(paragraphIndex);

            // An initial size from the layout's default text size, so the mark is sized sensibly
            // before applyValues runs.
            final ViewGroup.MarginLayoutParams quoteLayoutParams = (ViewGroup.MarginLayoutParams) quotationMark.getLayoutParams();
            final float qMarkHeight = textView.getTextSize() * QMARK_SIZE_SCALE;
            final float qMarkWidth = qMarkHeight * quoteAspect;
            quoteLayoutParams.width = (int) qMarkWidth;
            quoteLayoutParams.height = (int) qMarkHeight;
            quoteLayoutParams.rightMargin = (int) (qMarkWidth * 0.7f);
            quotationMark.setLayoutParams(quoteLayoutParams);
            view.requestLayout();
        }

        return view;
    }

    @Override
    public String toString() {
        return LogMessagesKt.newStringBuilder("[")
                .append(paragraphIndex)
                .append("] ")
                .append(getConcatenatedText(SyneniaReaderApplication.getContext()).toString())
                .toString();
    }
}
