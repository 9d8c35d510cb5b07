/*
 * Loads a reader page image for a media item off the main thread and lays it out with a custom
 * matrix. The MediaList init looks the item up by index, retrying while it is missing, decodes and
 * scales its stored file on a background thread, then sets the bitmap on the main thread. A
 * matching MediaFetchedEvent, received while attached, starts the same decode if no bitmap is
 * shown yet. The shouldCancelLoading flag, set on detach or cancelLoading, is checked at each
 * step.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.drawable.CustomBitmapDrawable;
import se.synenia.media.reader.event.MediaFetchedEvent;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.BitmapUtils;
import se.synenia.media.reader.utils.StorageUtils;

public class ReaderPageLayoutImageView extends AppCompatImageView {
    /**
     * Size of the last non-null bitmap, used by onLayout for scale and offsets.
     */
    private float bitmapWidth = 0F, bitmapHeight = 0;
    /**
     * True while a non-null bitmap is shown; gates the custom layout and the event-driven reload.
     */
    private boolean bitmapSet = false;
    private final Matrix matrix = new Matrix();

    private ProgressBar progressBar;
    private IssueIdentifier issueIdentifier;
    private Media media = null;
    boolean shouldCancelLoading = false;

    public interface MediaList {
        Media getMediaByIndex(int index);
    }

    public ReaderPageLayoutImageView(Context context) {
        super(context);
    }

    public ReaderPageLayoutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderPageLayoutImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the found item in media, then runs onFetched on a background thread; when cancelled,
     * or after the last retry finds nothing, onFetched never runs.
     */
    final void fetchMediaAtPosition(final MediaList mediaList, final int position, final int tryCount, final Runnable onFetched) {
        if (shouldCancelLoading) return;

        media = mediaList.getMediaByIndex(position);
        if (media != null) {
            Dispatch.async.bg(onFetched);
            return;
        }
        // The media list may not be filled yet, so lookup is retried on a background thread every
        // 100 ms up to 10 times (tryCount 0 through 9); after that the view gives up silently and
        // only a MediaFetchedEvent can still load the image.
        if (tryCount >= 10) {
            return;
        }
        Dispatch.after(100).bg(new Runnable() {
            @Override public void run() {
                fetchMediaAtPosition(mediaList, position, tryCount + 1, onFetched);
            }
        });
    }

    /**
     * Returns null when no media is set; otherwise decodes the stored file from disk, so the
     * callers here run it on a background thread.
     */
    final Bitmap getScaledBitmap(IssueIdentifier issueIdentifier) {
        Bitmap finalBitmap = null;
        if (media != null) {
            final Bitmap rawBitmap = BitmapFactory.decodeFile(StorageUtils.getMediaPath(issueIdentifier, media.getId()));
            finalBitmap = BitmapUtils.scaleBitmapToScreenSize(getContext(), rawBitmap, 3);
        }
        return finalBitmap;
    }

    /**
     * A cancelled view recycles the bitmap at once, as nothing will display it.
     */
    final void setBitmapAsync(final Bitmap finalBitmap) {
        if (finalBitmap == null) {
            // Media wasn't found.
            return;
        }
        if (!shouldCancelLoading) {
            Dispatch.async.main(new Runnable() {
                @Override public void run() {
                    setImageBitmap(finalBitmap);
                }
            });
        } else {
            finalBitmap.recycle();
        }
    }

    /**
     * progressBar is cleared first so setImageBitmap leaves a bar from an earlier init alone.
     */
    public void init(Bitmap bitmap, IssueIdentifier issueIdentifier) {
        progressBar = null;
        this.issueIdentifier = issueIdentifier;
        setImageBitmap(bitmap);
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        shouldCancelLoading = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Setting the flag makes pending background steps stop and recycle their bitmaps.
     */
    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shouldCancelLoading = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Ignored when cancelled or when lookup has not found media yet; the id match and decode then
     * run on a background thread, and a view already showing a bitmap skips the event.
     */
    public void onEventMainThread(final MediaFetchedEvent event) {
        if (shouldCancelLoading || media == null) {
            return;
        }
        Dispatch.async.bg(new Runnable() {
            @Override public void run() {
                if (!bitmapSet && event.getMedia().getId().equals(media.getId())) {
                    Bitmap finalBitmap = getScaledBitmap(issueIdentifier);
                    setBitmapAsync(finalBitmap);
                }
            }
        });
    }

    /**
     * Without a bitmap the default layout is used. Otherwise the bitmap is fitted to the width
     * without enlarging; if it is then shorter than the container, it is scaled to fill the height
     * and overflows sideways. Example: container 1080x1920 and bitmap 2000x1500 give scale 0.54
     * and height 810, so scale becomes 1920/1500 = 1.28 and the image is 2560x1920.
     */
    @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!bitmapSet) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }

        int containerWidth = right - left;
        int containerHeight = bottom - top;
        double imageWidth;
        double imageHeight;

        double scale = containerWidth / bitmapWidth;
        boolean fullFit = true;
        // A narrower bitmap keeps its natural size and is not fitted to the height either.
        if (scale > 1.0) {
            fullFit = false;
            scale = 1.0f;
            imageWidth = scale * bitmapWidth;
            imageHeight = scale * bitmapHeight;
        } else {
            imageWidth = scale * bitmapWidth;
            imageHeight = scale * bitmapHeight;
        }
        if (fullFit && imageHeight < containerHeight) {
            scale = containerHeight / bitmapHeight;
            imageHeight = scale * bitmapHeight;
            imageWidth = scale *  bitmapWidth;
        }

        double dx;
        double dy;

        // Set dx / dy so that the image normally is centered.
        if (imageWidth < containerWidth) {
            dx = (containerWidth - imageWidth) * 0.5;
        } else {
            // Overflow case: the focus percentage moves the image by that share of the negative
            // space, clamped to half of it. Example: space -1480 and focusX 25 give dx = -370;
            // focusX 0 keeps the left edge.
            double space = (containerWidth - imageWidth);
            double move = (space) * media.getFocusX() / 100.0d;
            double max = Math.abs(space / 2.0);
            dx = clamp(move, -max, max);
        }

        if (imageHeight < containerHeight) {
            dy = (containerHeight - imageHeight) * 0.5;
        } else {
            double space = (containerHeight - imageHeight);
            double move = (space) * media.getFocusY() / 100.0d;
            double max = Math.abs(space / 2.0);
            dy = clamp(move, -max, max);
        }


        // Set up image drawing matrix
        matrix.reset();
        matrix.setScale((float) scale, (float) scale);
        matrix.postTranslate((float) dx, (float) dy);

        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ImageView.ScaleType.MATRIX);
        setImageMatrix(matrix);
        super.onLayout(changed, left, top, right, bottom);
    }

    public static double clamp(double value, double min, double max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * A null bitmap clears bitmapSet and shows the progress bar, so onLayout falls back to the
     * default layout.
     */
    @Override public void setImageBitmap(Bitmap bitmap) {

        super.setImageDrawable(CustomBitmapDrawable.create(bitmap));
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            bitmapSet = true;
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            bitmapSet = false;
        }
    }

    /**
     * resumeLoading runs first so a view reused after cancelLoading can load again; the flag is
     * rechecked at each background step.
     */
    public void init(final MediaList mediaList,
                     final ProgressBar progressBar,
                     final IssueIdentifier issueIdentifier,
                     final int position) {
        resumeLoading();

        this.progressBar = progressBar;
        this.issueIdentifier = issueIdentifier;

        Dispatch.async.bg(new Runnable() {
            @Override public void run() {
                if (shouldCancelLoading) return;

                fetchMediaAtPosition(mediaList, position, 0, new Runnable() {
                    @Override public void run() {
                        if (shouldCancelLoading) return;

                        Dispatch.async.bg(new Runnable() {
                            @Override public void run() {
                                if (shouldCancelLoading) {
                                    return;
                                }
                                Bitmap finalBitmap = getScaledBitmap(issueIdentifier);

                                setBitmapAsync(finalBitmap);
                            }
                        });
                    }
                });
            }
        });
    }

    public void cancelLoading() {
        shouldCancelLoading = true;
    }

    public void resumeLoading() {
        shouldCancelLoading = false;
    }

    /**
     * onLayout reads focus values from this media and onEventMainThread matches event ids against
     * it.
     */
    public void setMedia(Media media) {
        this.media = media;
    }
}
