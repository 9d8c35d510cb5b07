/*
 * Shows one spread of the replica overview as up to two page thumbnails with a page-number label,
 * a loading indicator and a selection state. Inflation finds the child views and installs the
 * shadow backgrounds once. set() then binds a spread: it chooses visibility, labels and padding
 * from which pages exist and starts thumbnail loads through ThumbnailImageLoader. The shadow
 * adapters read the selected flag and the images' visibility whenever they are queried, so
 * setSelected() and set() change what is drawn without rebuilding the drawables. recycle() undoes
 * the event-bus registration that set() performs and releases loaded bitmaps.
 */
package se.synenia.media.reader.replica;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.drawable.BoxShadowDrawable;
import se.synenia.media.reader.drawable.CustomBitmapDrawable;
import se.synenia.media.reader.screens.replicaoverview.adapter.viewholder.PageClickListener;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ViewUtils;

public class ReplicaOverviewSpread extends ConstraintLayout {

    /**
     * Identifiers of the bound spread, filled by set(). The click handlers read them when a click
     * happens, so a listener installed once always reports the spread bound at that moment. A
     * value of -1 means nothing is bound yet.
     */
    private IssueIdentifier issueIdentifier = null;
    private int spreadId = -1;
    private int leftPageNumber = -1;
    private int rightPageNumber = -1;

    private ImageView leftImageView = null;
    private ImageView rightImageView = null;
    private TextView spreadLabelLeft = null;
    private TextView spreadLabelRight = null;
    private View loadingView = null;
    /**
     * Kept in step with the View selected state so the selection-edge queries can read it while
     * drawing.
     */
    private boolean selected = false;

    public ReplicaOverviewSpread(Context context) {
        super(context);
    }

    public ReplicaOverviewSpread(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplicaOverviewSpread(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The edge answers are computed from current state on every query, so these drawables are
     * built only once and need no rebuild when a page appears or disappears.
     */
    private void updateShadows() {
        leftImageView.setBackground(new BoxShadowDrawable(
                0xFFF7F7F8,
                0x40000000,
                0xFF4A90E2,
                new BoxShadowDrawable.StandardAdapter(0, ViewUtils.dpToPx(4), ViewUtils.dpToPx(4)) {
                    @Override
                    public boolean[] queryEnabledSelectionEdges() {
                        // Fills the adapter's own array in place and returns it, so no array is
                        // allocated per query. Every selection edge follows the selected flag,
                        // except index 2, which is also off while the right image is visible.
                        boolean withSelection = selected;
                        boolean[] result = selectionEdges;
                        result[0] = withSelection;
                        result[1] = withSelection;
                        result[2] = withSelection && rightImageView.getVisibility() != View.VISIBLE;
                        result[3] = withSelection;
                        return result;
                    }

                    @Override
                    public boolean[] queryEnabledShadowEdges() {
                        boolean[] result = shadowEdges;
                        result[0] = true;
                        result[1] = true;
                        result[2] = rightImageView.getVisibility() != View.VISIBLE;
                        result[3] = true;
                        return result;
                    }
                }));
        rightImageView.setBackground(new BoxShadowDrawable(
                0xFFF7F7F8,
                0x40000000,
                0xFF4A90E2,
                new BoxShadowDrawable.StandardAdapter(0, ViewUtils.dpToPx(4), ViewUtils.dpToPx(4)) {
                    @Override
                    public boolean[] queryEnabledSelectionEdges() {
                        // Mirrors the left adapter, except that here index 0 depends on the left
                        // image's visibility.
                        boolean withSelection = selected;
                        boolean[] result = selectionEdges;
                        result[0] = withSelection && leftImageView.getVisibility() != View.VISIBLE;
                        result[1] = withSelection;
                        result[2] = withSelection;
                        result[3] = withSelection;
                        return result;
                    }

                    @Override
                    public boolean[] queryEnabledShadowEdges() {
                        boolean[] result = shadowEdges;
                        result[0] = leftImageView.getVisibility() != View.VISIBLE;
                        result[1] = true;
                        result[2] = true;
                        result[3] = true;
                        return result;
                    }
                }));
    }

    @Override
    public void onFinishInflate() {
        // The child lookups must come before updateShadows(), whose adapters dereference both
        // images. They must also come before set(), setSelected() or setPageClickListener(), which
        // use these fields without null checks.
        super.onFinishInflate();
        leftImageView = findViewById(R.id.left_image_view);
        rightImageView = findViewById(R.id.right_image_view);
        spreadLabelLeft = findViewById(R.id.spread_label_left);
        spreadLabelRight = findViewById(R.id.spread_label_right);
        loadingView = findViewById(R.id.loading_view);

        Typeface labelTypeface = Font.LATO.getTypeface(getContext(), FontWeight.REGULAR);
        spreadLabelLeft.setTypeface(labelTypeface);
        spreadLabelRight.setTypeface(labelTypeface);

        updateShadows();
        requestLayout();
    }

    /**
     * Leaves the event bus only if registered, and releases bitmaps only for CustomBitmapDrawable
     * images; spreadId and the page numbers keep their values until the next set().
     */
    public void recycle() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        issueIdentifier = null;
        if (leftImageView != null) {
            Drawable drawable = leftImageView.getDrawable();
            if (drawable instanceof CustomBitmapDrawable) {
                ((CustomBitmapDrawable)drawable).releaseBitmap();
            }
        }
        if (rightImageView != null) {
            Drawable drawable = rightImageView.getDrawable();
            if (drawable instanceof CustomBitmapDrawable) {
                ((CustomBitmapDrawable)drawable).releaseBitmap();
            }
        }
    }

    /**
     * Requires inflation to have finished. The registration check keeps repeated set() calls on a
     * reused view from registering twice.
     */
    public void set(int spreadId, int leftPageNumber, int rightPageNumber,
            Media left, Media right, IssueIdentifier issueIdentifier, boolean selected) {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        String format = getContext().getString(se.synenia.media.reader.base.R.string.pagenum_format);
        // A negative left page number means no numbers are known, so both labels show the format
        // filled with a dash.
        if (leftPageNumber < 0) {
            spreadLabelLeft.setText(String.format(format, "-"));
            spreadLabelRight.setText(String.format(format, "-"));
        } else if (leftPageNumber != rightPageNumber) {
            // Two pages
            String leftLabel = String.format(format, leftPageNumber + "-" + leftPageNumber);
            spreadLabelLeft.setText(leftLabel);
            // For pages 4 and 5 this label formats "4-5" into pagenum_format; a single page 7 goes
            // to the else branch and formats just "7".
            String rightLabel = String.format(format, leftPageNumber + "-" + rightPageNumber);
            spreadLabelRight.setText(rightLabel);
        } else {
            // Single page
            String label = String.format(format, Integer.toString(leftPageNumber));
            spreadLabelLeft.setText(label);
            spreadLabelRight.setText(label);
        }

        setSelected(selected);

        // These fields must be stored before the loads at the end, because loadLeftMedia and
        // loadRightMedia pass this.issueIdentifier, not the argument.
        this.issueIdentifier = issueIdentifier;
        this.spreadId = spreadId;
        this.leftPageNumber = leftPageNumber;
        this.rightPageNumber = rightPageNumber;

        // Padding depends on which of the left and right pages are present.
        boolean leftExists = left != null;
        boolean rightExists = right != null;
        int shadowWidth = ViewUtils.dpToPx(4);
        // A missing page becomes INVISIBLE rather than GONE, so its view keeps its layout space.
        if (leftExists) {
            leftImageView.setVisibility(View.VISIBLE);
        } else {
            leftImageView.setVisibility(View.INVISIBLE);
        }
        if (rightExists) {
            rightImageView.setVisibility(View.VISIBLE);
        } else {
            rightImageView.setVisibility(View.INVISIBLE);
        }

        // The left label shows only for a left-only spread; every other case, including no pages,
        // shows the right label.
        if (leftExists && !rightExists) {
            spreadLabelLeft.setVisibility(View.VISIBLE);
            spreadLabelRight.setVisibility(View.GONE);
        } else {
            spreadLabelLeft.setVisibility(View.GONE);
            spreadLabelRight.setVisibility(View.VISIBLE);
        }

        // Encodes presence as two bits, left as 2 and right as 1; a left page alone gives 2 and
        // both give 3. Each present image is inset by shadowWidth, the same 4 dp passed to the
        // shadow adapters.
        switch ((leftExists ? 2 : 0) + (rightExists ? 1: 0)) {
        case 0: // No images
            leftImageView.setPadding(0, 0, 0, 0);
            rightImageView.setPadding(0, 0, 0, 0);
            break;

        case 1: // Right image
            leftImageView.setPadding(0, 0, 0, 0);
            rightImageView.setPadding(shadowWidth, shadowWidth, shadowWidth, shadowWidth);
            break;

        case 2: // Left image
            leftImageView.setPadding(shadowWidth, shadowWidth, shadowWidth, shadowWidth);
            rightImageView.setPadding(0, 0, 0, 0);
            break;

        case 3: // Both left and right image
            // With both pages present, the left image gets no right padding and the right image no
            // left padding.
            leftImageView.setPadding(shadowWidth, shadowWidth, 0, shadowWidth);
            rightImageView.setPadding(0, shadowWidth, shadowWidth, shadowWidth);
            break;
        }

        loadLeftMedia(left);
        loadRightMedia(right);
    }

    public void setIsLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The handlers read the spread fields at click time, so one call per view is enough; null
     * removes both listeners.
     */
    public void setPageClickListener(PageClickListener listener) {
        if (listener != null) {
            leftImageView.setOnClickListener((l) -> handleLeftPageClick(listener, l));
            rightImageView.setOnClickListener((l) -> handleRightPageClick(listener, l));
        } else {
            leftImageView.setOnClickListener(null);
            rightImageView.setOnClickListener(null);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        spreadLabelLeft.setBackgroundColor(selected ? 0xFF4A90E2 : 0xFF494E55);
        spreadLabelRight.setBackgroundColor(selected ? 0xFF4A90E2 : 0xFF494E55);
        invalidate();
    }

    /**
     * Each handler ignores the clicked view and reports its own side's page number, so a
     * single-page spread reports the same number from either image.
     */
    private void handleLeftPageClick(PageClickListener listener, View clickedView) {
        listener.onPageClick(issueIdentifier, spreadId, leftPageNumber);
    }

    private void handleRightPageClick(PageClickListener listener, View clickedView) {
        listener.onPageClick(issueIdentifier, spreadId, rightPageNumber);
    }


    private void loadLeftMedia(Media media) {
        ThumbnailImageLoader.loadThumbnail(issueIdentifier, media, leftImageView);
    }

    private void loadRightMedia(Media media) {
        ThumbnailImageLoader.loadThumbnail(issueIdentifier, media, rightImageView);
    }


    @Override
    public String toString() {
        // Before inflation there is no label to quote, so only the bare word is returned.
        if (spreadLabelLeft == null) {
            return "Spread";
        }
        return "Spread " + spreadLabelLeft.getText();
    }
}
