/*
 * Turns a layout-inflated card into a preview of one article: onFinishInflate looks up the child
 * views, init fills in the image, a short styled excerpt and an estimated reading time, and makes
 * a tap open the article through ArticleReaderActivity. applyValues restyles the card's colours,
 * typeface, shadow background and fade gradient from reader settings. Both init and applyValues
 * use the child view fields, so they need onFinishInflate to have run first. The article stored by
 * init is read again later by the click handler and the image's media callback.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.Title;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.dialog.ArticleTypefaceSpan;
import se.synenia.media.reader.drawable.BoxShadowDrawable;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.model.articlereader.FragmentParagraph;
import se.synenia.media.reader.model.articlereader.FragmentText;
import se.synenia.media.reader.utils.ArticleFonts;
import se.synenia.media.reader.utils.ArticleUtil;
import se.synenia.media.reader.utils.IssueTitleFinder;
import se.synenia.media.reader.utils.StringUtils;
import se.synenia.media.reader.utils.ViewUtils;

/**
 * Ordinary article
 */
public class ReaderChildArticleView extends FrameLayout {

    /**
     * Reading speed used to turn a word count into minutes; for example 600 words gives 2.4, which
     * rounds up to 3 minutes.
     */
    public static final int WORDS_PER_MINUTE = 250;

    private static final String TAG = ReaderChildArticleView.class.getSimpleName();

    private ViewGroup layout;
    private ReaderPageLayoutImageView imageView;
    private TextView textView;
    private TextView readingTime;
    private View gradientView;

    /**
     * Set by init and read later by showArticle and the media callback, so both use whatever the
     * most recent init stored.
     */
    private Article article;

    public ReaderChildArticleView(Context context) {
        this(context, null);
    }

    public ReaderChildArticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderChildArticleView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds a new builder from the plain text, then re-attaches the same span objects at the same
     * start, end and flags. A null filter keeps every span.
     */
    private SpannableStringBuilder cloneSsb(SpannableStringBuilder ss, SpanFilter filter) {
        SpannableStringBuilder res = new SpannableStringBuilder(ss.toString());
        int end = ss.length();

        for (Object span : ss.getSpans(0, end, Object.class)) {
            if (filter == null || filter.accept(span)) {
                res.setSpan(span, ss.getSpanStart(span), ss.getSpanEnd(span), ss.getSpanFlags(span));
            }
        }

        return res;
    }

    /**
     * Find the first fragments with actual text, starting from the beginning when none has text.
     */
    private List<DocumentFragment> getDescriptiveFragments(List<DocumentFragment> fragments, int numFragments) {
        // Skips everything before the first FragmentText or FragmentParagraph, then takes up to
        // numFragments consecutive fragments of any kind from there. For example, kinds [image,
        // image, text, image] with numFragments 3 give indices 2 and 3, because the list ends. An
        // empty list gives an empty result.
        List<DocumentFragment> result = new ArrayList<>();

        int firstFragment = 0;
        for (DocumentFragment f : fragments) {
            if (f instanceof FragmentText || f instanceof FragmentParagraph) {
                break;
            }
            firstFragment++;
        }
        // The scan found no text fragment, so firstFragment equals the list size; the copy then
        // starts from index 0 instead.
        if (firstFragment >= fragments.size()) {
            firstFragment = 0;
        }

        for (int i = 0; i < numFragments; ++i) {
            DocumentFragment fragment;
            int fragmentNumber = firstFragment + i;
            if (fragmentNumber < fragments.size()) {
                fragment = fragments.get(fragmentNumber);
            } else {
                break;
            }
            result.add(fragment);
        }

        return result;
    }

    /**
     * Assumes the context is an ArticleReaderActivity; a different context makes the cast throw
     * ClassCastException.
     */
    private void showArticle(View view) {
        ((ArticleReaderActivity)(getContext())).showSingleArticle(article);
    }

    /**
     * Decides which spans cloneSsb copies; returning true keeps the span.
     */
    public interface SpanFilter {
        boolean accept(Object span);
    }

    public void applyValues(ReaderSettingsValues values) {
        // In the layout editor preview the method returns at once, leaving the views unstyled.
        if (isInEditMode()) {
            return;
        }

        int bgColor = values.getDisplayMode().getColor(DisplayMode.ColorType.backgroundColor, getContext());
        // The card background uses the display mode's background colour inside a BoxShadowDrawable
        // with a black shadow.
        layout.setBackground(new BoxShadowDrawable(bgColor, 0xff000000, 0, ViewUtils.dpToPx( 4)));

        int fgColor = values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, getContext());
        textView.setTextColor(fgColor);
        textView.setTypeface(values.getTypeface(), Typeface.NORMAL);

        readingTime.setTextColor(fgColor);
        readingTime.setTypeface(values.getTypeface(), Typeface.NORMAL);

        GradientDrawable gradient = new GradientDrawable();
        gradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        int color = bgColor;
        // Colour 0 is fully transparent, so the gradient view fades from clear at the top to the
        // card colour at the bottom, making the text under it fade out.
        gradient.setColors(new int[]{0, color});
        gradientView.setBackground(gradient);
    }

    public void init(final IssueIdentifier issueIdentifier, final Issue issue, final Article newArticle) {
        // The article is stored before the null check, so a null article clears the reference but
        // leaves the views showing their previous content.
        this.article = newArticle;

        if (newArticle == null) {
            return;
        }

        // Any exception is logged and swallowed, and the remaining steps are skipped, including
        // setting the click listener.
        try {
            // Image
            if (!newArticle.hasMedia()) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.init(new ReaderPageLayoutImageView.MediaList() {
                    @Override
                    public Media getMediaByIndex(int index) {
                        // Reads the article field when called, not newArticle, so a later init
                        // changes which article's media this returns.
                        return article.getMedia(index);
                    }
                }, null, issueIdentifier, 0);
            }

            // Text
            List<DocumentFragment> descriptiveFragments = getDescriptiveFragments(ArticleUtil.INSTANCE.getFragments(newArticle, issue), 3);

            if (!descriptiveFragments.isEmpty()) {
                SpannableStringBuilder[] builders = new SpannableStringBuilder[descriptiveFragments.size()];
                int i = 0;
                for (DocumentFragment fragment : descriptiveFragments) {
                    SpannableStringBuilder fragText = fragment
                            .getConcatenatedText(getContext());
                    // RelativeSizeSpans are dropped so headings show at the TextView's own size;
                    // every other span is kept.
                    fragText = cloneSsb(fragText, new SpanFilter() {
                        @Override
                        public boolean accept(Object span) {
                            if(span instanceof RelativeSizeSpan) { return false; }
                            return true;
                        }
                    });

                    builders[i] = fragText;
                    // Only the first fragment's whole text gets the current article typeface.
                    if (i == 0) {
                        builders[i].setSpan(new ArticleTypefaceSpan(ArticleFonts.getCurrentTypeface()), 0, builders[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ++i;
                }
                // TextUtils.concat keeps each builder's spans in the joined text.
                CharSequence complete = TextUtils.concat(builders);
                textView.setText(complete, TextView.BufferType.SPANNABLE);
            }

            // Reading time
            int wordCount = ArticleUtil.INSTANCE.getWordCount(newArticle, getContext(), issue);
            // Media adds 0.2 minute before rounding up. For example, 260 words with media gives
            // 1.04 + 0.2 = 1.24, which becomes 2 minutes.
            double minutes = wordCount/(double)WORDS_PER_MINUTE;
            if(newArticle.hasMedia()) {
                minutes += 0.2;
            }

            int readingTimeMinutes = (int) Math.ceil(minutes);

            Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue);
            // The locale comes from the issue's title when one is found, so the reading-time
            // string matches the publication's language; otherwise the device default is used.
            Locale articleLocale = title != null
                    ? title.getLocale()
                    : Locale.getDefault();

            // Zero and one minute both use the one-minute string, so an empty article still shows
            // "one minute".
            if (readingTimeMinutes <= 1) {
                setReadingTimeText(StringUtils.getString(getResources(), R.string.reader_reading_time_one_minute, articleLocale));
            } else {
                String localizedMinutes = String.format(StringUtils.getString(getResources(), R.string.reader_reading_time_x_minutes, articleLocale), readingTimeMinutes);
                setReadingTimeText(localizedMinutes);
            }

            // The listener is set only after every earlier step succeeds.
            setOnClickListener(this::showArticle);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child views are looked up here by id, and both init and applyValues depend on these
        // fields being set.
        layout = findViewById(se.synenia.media.reader.R.id.layout);
        imageView = findViewById(se.synenia.media.reader.R.id.image_view);
        textView = findViewById(se.synenia.media.reader.R.id.text_view);
        readingTime = findViewById(se.synenia.media.reader.R.id.reading_time_label);
        gradientView = findViewById(se.synenia.media.reader.R.id.gradient_view);
    }

    private void setReadingTimeText(String text) {
        readingTime.setText(text, TextView.BufferType.SPANNABLE);
    }

}
