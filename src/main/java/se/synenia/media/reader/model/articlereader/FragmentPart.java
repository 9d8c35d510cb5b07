/*
 * Shows a whole article's text as one block by joining the text of every fragment that ArticleUtil
 * gives for the article and issue. getView inflates the part layout, builds the joined text, and
 * puts it in a single ReaderTextView inside the layout's text container. It skips that view when
 * the joined text is empty. ssbList holds the text given to each container child in the same
 * order, so forEachTextView can pair each child with its text. applyValues styles those text views
 * through the base callback, then tints the layout's divider line from the display mode colours.
 * Both forEach methods build the view first if it is missing.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.utils.ArticleUtil;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.widget.ReaderTextView;

public class FragmentPart extends DocumentFragment {

    private Issue issue;
    private Article article;
    private int paragraphIndex;

    private View view = null;
    /**
     * Has one entry for each text view added to the container, in child order; getView clears and
     * refills it.
     */
    private List<SpannableStringBuilder> ssbList = new ArrayList<>();

    public FragmentPart(Issue issue, Article article, int paragraphIndex) {
        super(paragraphIndex);
        this.article = article;
        this.issue = issue;

        this.paragraphIndex = paragraphIndex;
    }

    /**
     * Appends each fragment's joined text in list order. It returns null, not an empty builder,
     * when the list is empty or all the pieces are empty, which tells getView to add no text view.
     */
    private SpannableStringBuilder getText(List<DocumentFragment> textFragments, Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        for (DocumentFragment textFragment : textFragments) {
            final Spanned spanned = textFragment.getConcatenatedText(context);
            ssb.append(spanned);
        }

        if (ssb.length() == 0) {
            return null;
        }

        return ssb;
    }

    @Override
    public void applyValues(final Context context, final ReaderSettingsValues values) {
        // For each text view, the callback sets a bottom margin of half a line, so a 40 px line
        // height gives a 20 px gap. It also applies the chosen line spacing multiplier.
        super.applyValues(context, values, new OnTextViewCallback() {
            @Override
            public void onTextView(int index, Spanned view, ReaderTextView textView) {
                // The cast requires the text view to be inside a container that gives it margin
                // layout params.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, textView.getLineHeight() / 2);
                textView.setLayoutParams(layoutParams);

                textView.setLineSpacing(0, values.getLineSpacing());
            }
        });

        // The divider line takes the text colour with an alpha derived from both the text and
        // background colours, so it keeps track of the current display mode.
        int bgColor = values.getDisplayMode().getColor(DisplayMode.ColorType.backgroundColor, context);
        int textColor = values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, context);
        float backgroundTransparency = ColorUtils.calculateGammaCorrectAlpha(textColor, bgColor, 0.135, 1.4);
        // view must be inflated by this point, because the line is found inside it.
        View lineView = view.findViewById(R.id.line);
        lineView.setBackgroundColor(ColorUtils.setAlpha(textColor, backgroundTransparency));
    }

    @Override
    public void forEachMarginView(Context context, OnMarginViewCallback callback) {
        if (view == null) {
            getView(context);
        }

        callback.onView(0, view);
    }

    @Override
    public void forEachTextView(Context context, OnTextViewCallback callback) {
        if (view == null) {
            getView(context);
        }

        LinearLayout container = view.findViewById(R.id.text_container);
        int childCount = container.getChildCount();

        // If there are more children than stored texts, the extra children are passed a null text.
        Iterator<SpannableStringBuilder> it = ssbList.iterator();

        for (int i = 0; i < childCount; i++) {
            ReaderTextView textView = (ReaderTextView) container.getChildAt(i);

            callback.onTextView(i, it.hasNext() ? it.next() : null, textView);
        }
    }

    @Override
    public View getView(Context context) {
        if (view == null) {
            LayoutInflater factory = LayoutInflater.from(context);
            view = factory.inflate(R.layout.document_fragment_part, null);
            // The child fragments' text is built once, while the view is created; content that
            // changes later is not reflected until a new instance is built.
            SpannableStringBuilder text = getText(getFragments(), context);
            LinearLayout container = view.findViewById(R.id.text_container);

            // Clearing keeps ssbList matched to the freshly inflated container, which starts with
            // no text views.
            ssbList.clear();

            if (text != null) {
                ReaderTextView textView = new ReaderTextView(context);
                textView.setText(text, TextView.BufferType.SPANNABLE);

                textView.setParagraphIndex(paragraphIndex);
                container.addView(textView);
                ssbList.add(text);
            }

            // Turning off clicks keeps this container from taking taps itself.
            view.setClickable(false);
        }

        return view;
    }

    private List<DocumentFragment> getFragments() {
        return ArticleUtil.INSTANCE.getFragments(article, issue);
    }

    @Override
    public String toString() {
        return getConcatenatedText(SyneniaReaderApplication.getContext()).toString();
    }

}
