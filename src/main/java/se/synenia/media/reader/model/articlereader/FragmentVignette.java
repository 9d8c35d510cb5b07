/*
 * Shows a short label paragraph, uppercased in its text view, above an underline drawn in the text
 * colour. The constructor wraps the HTML in a paragraph, converts it to spans and sets the
 * inherited vignette flag. getView inflates the layout once, colours the underline from the saved
 * reader settings and caches the text and underline views. Those views are then used by
 * applyValues, the margin callback and setParagraphSpacing, so getView has to run before those
 * last two.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.utils.HtmlKt;
import se.synenia.media.reader.widget.ReaderTextView;

import unnamed.LogMessagesKt;

class FragmentVignette extends DocumentFragment {

    private Spanned spanned;
    private int paragraphIndex;

    private LinearLayout view = null;
    private ReaderTextView textView = null;
    private View underlineView = null;
    private ViewGroup root;

    public FragmentVignette(String htmlText, int paragraphIndex, ViewGroup root) {
        super(paragraphIndex);
        view = null;
        underlineView = null;
        textView = null;

        this.paragraphIndex = paragraphIndex;

        // Wrapping in p makes the converter treat the snippet as one paragraph.
        CharSequence html = HtmlKt.fromHtml(tag("p", htmlText));
        SpannableString str = new SpannableString(html);
        SuperAndSubScriptStyleAdjuster.INSTANCE.adjustSuperAndSubScriptStyle(str);
        spanned = str;

        this.root = root;

        vignette = true;
    }

    @Override
    public void applyValues(Context context, ReaderSettingsValues values) {
        // The base class applies the shared text settings; the underline is then recoloured so it
        // follows a display mode change.
        super.applyValues(context, values);
        int color = values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, context);
        // underlineView is set only in getView, so this needs the view to be built first.
        underlineView.setBackgroundColor(color);
    }

    @Override
    public void forEachMarginView(Context context, OnMarginViewCallback callback) {
        // Text and underline are passed as two margin views, indices 0 and 1, so each can get its
        // own margins.
        getView(context);
        callback.onView(0, textView);
        callback.onView(1, underlineView);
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
            view = (LinearLayout) factory.inflate(R.layout.document_fragment_vignette, root, false);
            textView = view.findViewById(R.id.text_view);
            // Uppercasing is done by the text view at display time; the stored spans keep the
            // original case.
            textView.setUpperCased(true);
            textView.setSpanned(spanned);
            textView.setParagraphIndex(paragraphIndex);
            underlineView = view.findViewById(R.id.underline);
            // The underline takes its colour from the saved settings as soon as it is created,
            // before any applyValues call.
            ReaderSettingsValues values = ReaderSettingsDialog.getValues(context);
            underlineView.setBackgroundColor(
                    values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, context));
        }

        return view;
    }

    @Override
    public void setParagraphSpacing(Context context, int paragraphIn, int paragraphOut) {
        // The incoming spacing goes above the text and the outgoing spacing below the underline.
        // The text's bottom margin is reset to 0 and the underline's top margin is kept, so the
        // gap between the two stays fixed.
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // Margins change only when the parent layout gives margin params; otherwise that view is
        // left alone.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, paragraphIn, marginLayoutParams.rightMargin, 0);
            textView.setLayoutParams(layoutParams);
        }
        layoutParams = underlineView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, paragraphOut);
            underlineView.setLayoutParams(layoutParams);
        }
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
