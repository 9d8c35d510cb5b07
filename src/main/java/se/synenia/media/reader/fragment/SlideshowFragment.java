/*
 * Base fragment for one slideshow page that shows a media bitmap in a zoomable image view, with a
 * caption that the adapter's Reader can step through. init must run first to set the adapter,
 * media checksum and caption text. When the page is visible and created, initReader gives the
 * Reader a Document built from the caption, and TextSelectCallback scrolls the long caption so the
 * current sentence stays centered. updateTextViewVisibility uses the reader settings and the
 * measured caption width to show either the short caption with its view-more button or nothing.
 * Bitmaps are loaded from storage on the calling thread or on a background thread, and a
 * MediaFetchedEvent for this checksum triggers a reload.
 */
package se.synenia.media.reader.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import se.synenia.media.reader.activity.SlideshowAdapter;
import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.media.reader.drawable.CustomBitmapDrawable;
import se.synenia.media.reader.event.MediaFetchedEvent;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.reader.CharacterPointer;
import se.synenia.media.reader.reader.Document;
import se.synenia.media.reader.reader.Range;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.BitmapUtils;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * A base class for both image and video slideshow fragments.
 */
public abstract class SlideshowFragment extends BaseFragment {
    /**
     * Supplies the issue identifier for the bitmap's storage path and the Reader used by
     * initReader; set by init.
     */
    public SlideshowAdapter adapter;
    /**
     * Media id, compared against MediaFetchedEvent media ids and combined with the issue
     * identifier to build the bitmap path.
     */
    public String checksum = null;
    // Set by init:
    public String captionString = null;

    /**
     * Its width drives every margin and fit calculation in updateTextViewVisibility.
     */
    public View container = null;
    public ImageViewTouch imageView = null;
    public ProgressBar imageViewProgressBar = null;

    /**
     * The caption views are not assigned in this class. setTextVisible, setTextAlpha and
     * updateTextViewVisibility use them without null checks, so they must be set before those
     * calls; initReader and initTextView tolerate null.
     */
    public TextView shortTextView = null;
    public TextView viewMoreTextView = null;
    public View viewMoreButton = null;
    public TextView longTextView = null;
    public ScrollView textScroll = null;

    // Lifecycle:
    public boolean visible = false;
    /**
     * Together with visible, gates initReader in setUserVisibleHint; nothing in this class sets
     * it.
     */
    public boolean created = false;

    // State:
    public boolean shouldShowShortCaption = true;

    /**
     * Caution: this method needs to be called before any of the public ones.
     *
     * @param adapter SlideshowAdapter providing the issue identifier and the reader.
     * @param checksum id of the media shown by this fragment.
     * @param captionString null or the caption.
     */
    public void init(SlideshowAdapter adapter, String checksum, Spanned captionString) {
        // Only a non-null caption is stored, as plain text with its spans dropped; a null caption
        // leaves captionString unchanged.
        this.adapter = adapter;
        this.checksum = checksum;
        if (captionString != null)
            this.captionString = captionString.toString();
    }

    public void initReader() {
        // With no caption there is nothing for the reader to walk through, so the reader is not
        // reset.
        if (captionString == null) {
            return;
        }
        Document doc = new Document(getContext(), captionString);
        // The selection callback needs both the scroll view and the long text view; without them
        // the reader keeps whatever document it had before.
        if (textScroll == null) {
            return;
        }
        if (longTextView == null) {
            return;
        }
        // Rewinds the adapter's reader to the start of this caption on every call; reaching the
        // end of the text triggers no action here.
        adapter.getReader().reset(doc.beginningOfDocument(), new TextSelectCallback(textScroll, longTextView),
                new Reader.EndOfTextListener() {
                    @Override public void onEndOfText() { }
                });
    }

    /**
     * Extends the reader's selection callback so the sentence holding the selected character is
     * scrolled to the middle of the scroll view.
     */
    public class TextSelectCallback extends se.synenia.media.reader.reader.TextSelectCallback {
        private ScrollView scrollView;
        private TextView textView;

        public TextSelectCallback(ScrollView scrollView, TextView textView) {
            this.scrollView = scrollView;
            this.textView = textView;
        }

        @Override public void select(CharacterPointer charPointer) {
            super.select(charPointer);
            // The whole sentence, not just the selected character, decides the scroll target.
            Range range = Document.sentenceOf(charPointer).range();

            Layout layout = textView.getLayout();
            // The layout is null until the text view has been laid out, and then no scroll
            // happens.
            if (layout == null) {
                return;
            }

            // An empty range has no last character to look up, so it is skipped.
            if (range.length() > 0) {
                int firstLine = layout.getLineForOffset(range.start);
                int lastLine = layout.getLineForOffset(range.end - 1); // Range is [start; end), therefore it can't be based on end.
                int lineHeight = textView.getLineHeight();
                int textViewHeight = scrollView.getHeight();
                int scrollTo = (firstLine * lineHeight + (lastLine + 1) * lineHeight) / 2 - textViewHeight / 2;
                scrollView.smoothScrollTo(0, scrollTo);
            }
        }

        /**
         * Always enabled, so every selection from the reader is processed.
         */
        @Override public boolean isEnabled() {
            return true;
        }
    };

    /**
     * Applies the reader settings to a text view: size in sp, a line spacing multiplier, the
     * typeface and the display mode's background and text colors. A null view is ignored.
     */
    public void initTextView(TextView textView, ReaderSettingsValues values) {
        if (textView == null) {
            return;
        }
        textView.setTextSize(values.getTextSizeSp());
        textView.setLineSpacing(0f, values.getLineSpacing());
        textView.setTypeface(values.getTypeface(), Typeface.NORMAL);
        textView.setBackgroundColor(values.getDisplayMode().getColor(DisplayMode.ColorType.backgroundColor, textView.getContext()));
        textView.setTextColor(values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, textView.getContext()));
    }

    /**
     * @return true if the actual user-visible caption text is empty, as opposed to view-more text
     */
    public boolean isCaptionEmpty() {
        // A null caption and a whitespace-only caption both count as empty.
        if (captionString == null) {
            return true;
        } else {
            return captionString.trim().isEmpty();
        }
    }

    public void setTextVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Showing goes through the layout logic, which can still hide the views when the caption
        // is empty or fits on one line. Hiding uses GONE, so the views take no space.
        if (visible) {
            updateTextViewVisibility();
        } else {
            textScroll.setVisibility(visibility);
            shortTextView.setVisibility(visibility);
            viewMoreTextView.setVisibility(visibility);
            viewMoreButton.setVisibility(visibility);
        }
    }

    public void setShortCaptionVisible(boolean visible) {
        // Stored before recomputing, so updateTextViewVisibility sees the new preference.
        this.shouldShowShortCaption = visible;
        updateTextViewVisibility();
    }

    /**
     * @param synchronous - true if the method should be run on the calling thread, false if the method should be run on a background thread.
     */
    public synchronized void loadBitmap(boolean synchronous) {
        // The lock covers only scheduling; in the asynchronous case the load runs later on another
        // thread, outside the lock.
        Runnable r = () -> loadBitmapOnThread(this, synchronous);
        if (synchronous) {
            r.run();
        } else {
            // With sync false, loadBitmapOnThread posts the finished drawable back to the main
            // thread.
            Dispatch.async.bg(r);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops the same instance from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The bus calls this on the main thread for every fetched media. Only a match with this page's
     * checksum reloads, and the reload runs on a background thread to keep disk reads off the main
     * thread.
     */
    public void onEventMainThread(MediaFetchedEvent event) {
        if (checksum.equals(event.getMedia().getId())) {
            loadBitmap(false);
        }
    }

    public void setTextAlpha(float alpha) {
        // Fades only the three text holders; viewMoreButton keeps its alpha.
        textScroll.setAlpha(alpha);
        shortTextView.setAlpha(alpha);
        viewMoreTextView.setAlpha(alpha);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The reader is bound only when the page is both visible and created, so the page the user
        // is looking at is the one whose caption is loaded.
        this.visible = isVisibleToUser;
        if (this.visible && this.created) {
            initReader();
        }
    }

    public void updateTextViewMargin(TextView textView, int containerWidth, ReaderSettingsValues values) {
        // A zero width means the container is not laid out yet, so the margins are left unchanged.
        if (textView == null || containerWidth == 0) {
            return;
        }
        int margin = calculateSideMargin(containerWidth, values);
        setMargins(textView, margin, margin);
    }

    public void updateTextViewPadding(TextView textView, int containerWidth, ReaderSettingsValues values) {
        if (textView == null || containerWidth == 0) {
            return;
        }
        // Uses the same side margin as updateTextViewMargin, but applies it as padding inside the
        // view.
        int margin = calculateSideMargin(containerWidth, values);
        setPadding(textView, margin, margin);
    }

    private int calculateSideMargin(int containerWidth, ReaderSettingsValues values) {
        // Line width is a fraction of the container, and the rest is split evenly between the two
        // sides. For a 1000 px container at 0.5: 1000 * 0.5 / 2 = 250 px on each side.
        return (int)(containerWidth * (1f - values.getLineWidth()) / 2f);
    }

    private void updateTextViewVisibility() {
        // Runs on every visibility update, so changes to the reader settings reach the long text
        // view.
        int containerWidth = container.getWidth();
        ReaderSettingsValues values = ReaderSettingsDialog.getValues(getContext());

        initTextView(longTextView, values);
        updateTextViewMargin(longTextView, containerWidth, values);

        int margin = calculateSideMargin(containerWidth, values);
        // marginedWidth removes only one side margin; the fit check below subtracts the other.
        int marginedWidth = containerWidth - margin;

        // Rect to hold the size of the text line of any TextView:
        Rect bounds = new Rect();

        // Returns before any measuring, so getTextBounds never receives a null caption. INVISIBLE
        // keeps the views' layout space.
        if (captionString == null) {
            // No captionString info, so there can be no view more button.
            shortTextView.setVisibility(View.INVISIBLE);
            viewMoreTextView.setVisibility(View.INVISIBLE);
            viewMoreButton.setVisibility(View.INVISIBLE);
            textScroll.setVisibility(View.INVISIBLE);
            return;
        }

        // The short caption with the view more button is only shown when the caption doesn't fit on one line.
        boolean captionIsOneLine;
        {
            // Measures the caption as one unwrapped line with the short view's paint.
            Paint paint = shortTextView.getPaint();
            paint.getTextBounds(captionString, 0, captionString.length(), bounds);
            int captionWidth = bounds.width();
            // The caption width is compared with the width left between both margins.
            boolean captionMayIncludeViewMoreButton = (captionWidth <= marginedWidth - margin);
            // When the text fits by width and the long view has a layout, the long view's real
            // line count decides. Before layout, width alone decides.
            captionIsOneLine = captionMayIncludeViewMoreButton
                    && (containerWidth <= 0 // Not laid out yet.
                    || longTextView.getLayout() == null || longTextView.getLayout().getLineCount() <= 1);
        }

        // Checked after measuring: an empty or whitespace-only caption hides everything, whatever
        // its width.
        if (isCaptionEmpty()) {
            // Nothing to show.
            shortTextView.setVisibility(View.INVISIBLE);
            viewMoreTextView.setVisibility(View.INVISIBLE);
            viewMoreButton.setVisibility(View.INVISIBLE);
            textScroll.setVisibility(View.INVISIBLE);
        } else if (!captionIsOneLine && shouldShowShortCaption) {
            // Show the short caption together with the view more button:

            shortTextView.setVisibility(View.VISIBLE);
            viewMoreTextView.setVisibility(View.VISIBLE);
            viewMoreButton.setVisibility(View.VISIBLE);
            textScroll.setVisibility(View.VISIBLE);

            // Measure both shorttextview and viewmorebutton, then place them in the same row between the margins.
            shortTextView.getLineBounds(0, bounds);
            // Takes the narrower of the view and its first line, so short text is not counted at
            // full view width.
            int shortTextViewLineWidth = Math.min(shortTextView.getMeasuredWidth(), bounds.width());
            int viewMoreButtonWidth = viewMoreTextView.getMeasuredWidth();

            int contentWidth = shortTextViewLineWidth + viewMoreButtonWidth;
            int availableSpace = marginedWidth - margin - contentWidth;
            // Half of the leftover space is added on each side to center the pair, and a negative
            // leftover becomes 0. With marginedWidth 900, margin 100 and content 500: (900 - 100 -
            // 500) / 2 = 150.
            int extraMargin = Math.max(0, availableSpace / 2);

            // The right padding includes the view-more width, so the short text leaves room for
            // it. The view-more text gets only the right-hand offset as its margin.
            setPadding(shortTextView, margin + extraMargin, margin + extraMargin + viewMoreButtonWidth);
            setMargins(viewMoreTextView, 0, margin + extraMargin);
        } else {
            // Otherwise the caption views are hidden.
            shortTextView.setVisibility(View.INVISIBLE);
            viewMoreTextView.setVisibility(View.INVISIBLE);
            viewMoreButton.setVisibility(View.INVISIBLE);
            textScroll.setVisibility(View.INVISIBLE);
        }
    }

    private void setMargins(View view, int left, int right) {
        // Requires the parent to give MarginLayoutParams; any other type makes the cast throw.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        // Setting the params again requests a layout, so the new margins take effect.
        view.setLayoutParams(params);
    }

    private void setPadding(View view, int left, int right) {
        // Changes only the sides and keeps the current top and bottom padding.
        view.setPadding(left, view.getPaddingTop(), right, view.getPaddingBottom());
    }

    public static void setLoadedBitmap(SlideshowFragment frag, Bitmap bitmap) {
        // Touches views, so it must run on the main thread; the asynchronous path posts it there.
        // Hiding the progress bar marks the load as finished.
        frag.imageView.setImageDrawable(CustomBitmapDrawable.create(bitmap));
        frag.imageViewProgressBar.setVisibility(View.GONE);
    }

    /**
     * Loads the bitmap of the fragment's media and shows it.
     *
     * @param sync - true if the bitmap should be set on the calling thread, false if it should be posted to the main thread
     */
    public static void loadBitmapOnThread(SlideshowFragment frag, boolean sync) {
        // The path is built from the adapter's issue identifier and this page's checksum.
        String mediaPath = StorageUtils.getMediaPath(frag.adapter.getIssueIdentifier(), frag.checksum);
        Bitmap bitmap = BitmapUtils.loadBitmap(mediaPath);
        // A failed load changes nothing, so the progress bar stays visible.
        if (bitmap == null) { // Load failed.
            return;
        }

        Runnable setBitmapDrawable = () -> setLoadedBitmap(frag, bitmap);
        if (sync) {
            setBitmapDrawable.run();
        } else {
            Dispatch.async.main(setBitmapDrawable);
        }
    }

    /**
     * Returns empty extras instead of the defaults, so view models created with them get nothing
     * from this fragment.
     */
    @Override public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
