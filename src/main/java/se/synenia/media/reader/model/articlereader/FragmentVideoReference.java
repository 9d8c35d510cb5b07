/*
 * Shows a video from the article as a greyed thumbnail with a centred play button. Tapping the
 * button posts an event that opens the slideshow for this fragment. getView finds the video whose
 * hash equals the reference string and builds the layout once. The thumbnail is fetched on a
 * background thread and set on the main thread. cancelLoading is shared between those threads and
 * the recycle and restore calls. recycle sets it and frees the current bitmap, restore clears it
 * and starts a new fetch, and a fetch that finishes while it is set discards its bitmap.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.Video;
import se.synenia.media.reader.R;
import se.synenia.media.reader.drawable.CustomBitmapDrawable;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.BitmapUtils;
import se.synenia.media.reader.utils.ViewUtils;


public class FragmentVideoReference extends FragmentReference {

    /**
     * Set by recycle and cleared by getView and restore; a background fetch reads it after
     * downloading to decide whether to show or recycle the bitmap.
     */
    private boolean cancelLoading;
    private RelativeLayout view;
    private Video video;
    private ImageView thumbnailImageView;

    public FragmentVideoReference(Issue issue, Article article, String reference, int paragraphIndex) {
        super(issue, article, reference, paragraphIndex);
        cancelLoading = false;
        view = null;
    }

    // Entry points used by the generated callback classes
    public static void onPlayButtonClick(FragmentVideoReference reference, View view) {
        reference.openSlideshow(view);
    }

    public static void runLoadThumbnail(FragmentVideoReference reference, Video video, ImageView imageView) {
        reference.loadThumbnail(video, imageView);
    }

    public static void setThumbnailBitmap(ImageView imageView, Bitmap bitmap) {
        applyThumbnail(imageView, bitmap);
    }

    private static void applyThumbnail(ImageView imageView, Bitmap bitmap) {
        imageView.setImageDrawable(CustomBitmapDrawable.create(bitmap));
    }

    /**
     * The view is added to the layout before its params are read, so the RelativeLayout has
     * already given it RelativeLayout.LayoutParams to cast and adjust.
     */
    private boolean addThumbnailImageView(Context context, Video video) {
        thumbnailImageView = new ImageView(context);
        // Multiplying by light grey darkens the thumbnail so the white play button stands out.
        thumbnailImageView.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
        // The fetch starts before the view is attached; the bitmap is set later on the main
        // thread, whichever finishes first.
        loadImage(thumbnailImageView, video);
        view.addView(thumbnailImageView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbnailImageView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.reader_article_image_height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        thumbnailImageView.setLayoutParams(layoutParams);
        return true;
    }

    private boolean addPlayButton(Context context) {
        ImageButton playBtn = new ImageButton(context);
        Drawable play = context.getResources().getDrawable(R.drawable.ic_play_filled);
        DrawableCompat.setTint(play, Color.WHITE);
        playBtn.setAlpha(0.8f);
        playBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        playBtn.setImageDrawable(play);
        playBtn.setBackgroundResource(R.drawable.borderless_button_background);
        view.addView(playBtn);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playBtn.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // A square button of 100 dp each side, centred over the thumbnail.
        layoutParams.height = layoutParams.width = ViewUtils.dpToPx(100);
        playBtn.setLayoutParams(layoutParams);
        // The tap goes to openSlideshow, which posts the slideshow event.
        playBtn.setOnClickListener(this::openSlideshow);
        return true;
    }

    /**
     * Keeps the network fetch off the main thread; only setting the bitmap runs back on the main
     * thread.
     */
    private void loadImage(ImageView imageView, Video video) {
        Dispatch.async.bg((Runnable) () -> loadThumbnail(video, imageView));
    }

    /**
     * Runs on a background thread. If recycle ran during the download, the new bitmap is freed and
     * not shown.
     */
    private void loadThumbnail(Video video, ImageView imageView) {
        Bitmap thumb = BitmapUtils.getBitmapFromURL(video.getImageUrl());
        if (!cancelLoading) {
            Dispatch.async.main((Runnable) () -> applyThumbnail(imageView, thumb));
        } else {
            thumb.recycle();
        }
    }

    /**
     * Subscribers get this fragment, and through it the issue, article and reference of the video.
     */
    private void openSlideshow(View v) {
        EventBus.getDefault().post(new OpenSlideshowEvent(this));
    }

    @Override
    public View getView(Context context) {

        // Each getView call re-enables loading, so a fragment shown again after recycle can accept
        // thumbnails.
        cancelLoading = false;

        if (view == null) {
            view = new RelativeLayout(context);

            video = null;
            // The first video whose hash equals the reference wins; with no match the layout stays
            // empty and video stays null.
            for (Video v : article.getVideos()) {
                if (v.getHash().equals(reference)) {
                    video = v;
                    break;
                }
            }

            if (video == null) {
                return view;
            }

            if (!addThumbnailImageView(context, video)) {
                return view;
            }

            if (!addPlayButton(context)) {
                return view;
            }
        }

        return view;
    }

    @Override
    public void recycle() {
        // Setting the flag first stops any fetch still running from putting a bitmap back after
        // this frees the current one.
        cancelLoading = true;
        // thumbnailImageView is null when getView found no video or has not run yet.
        if (thumbnailImageView == null) {
            return;
        }
        Drawable drawable = thumbnailImageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
        // Clearing the drawable stops the view from drawing the bitmap that was just recycled.
        thumbnailImageView.setImageDrawable(null);
    }

    @Override
    public void restore() {
        // Starts a new fetch only if getView found a video and built the thumbnail view.
        cancelLoading = false;
        if (video == null || thumbnailImageView == null) {
            return;
        }
        loadImage(thumbnailImageView, video);
    }

}
