/*
 * Shows one image from the article's media, chosen by matching a media id to the reference string.
 * getView builds the image view once and keeps it. recycle cancels loading and frees its bitmap,
 * and restore reinitializes the same view with the same media. Both do nothing before getView has
 * run.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.widget.ReaderPageLayoutImageView;

public class FragmentImageReference extends FragmentReference {

    /**
     * Created lazily by getView and reused for every later call.
     */
    private ReaderPageLayoutImageView imageView = null;

    public FragmentImageReference(Issue issue, Article article, String reference, int paragraphIndex) {
        super(issue, article, reference, paragraphIndex);
    }

    @Override
    public View getView(Context context) {
        if (imageView == null) {
            imageView = new ReaderPageLayoutImageView(context);
            Media inlineImageMedia = null;
            // Takes the first media whose id equals the reference; if none matches, the media
            // stays null.
            for (Media media : article.getMedia()) {
                if (media.getId().equals(reference)) {
                    inlineImageMedia = media;
                    break;
                }
            }
            final Media finalMedia = inlineImageMedia;
            // The list returns the same media for every index, so the view only ever shows this
            // one item.
            imageView.init(new ReaderPageLayoutImageView.MediaList() {
                @Override
                public Media getMediaByIndex(int index) {
                    return finalMedia;
                }
            }, null, issue.getIdentifier(), 0);
        }
        return imageView;
    }

    @Override
    public void recycle() {
        if (imageView == null) {
            return;
        }
        imageView.cancelLoading();
        // Only a BitmapDrawable's bitmap is recycled; the drawable is then cleared so the view
        // never draws a recycled bitmap.
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
        imageView.setImageDrawable(null);
    }

    @Override
    public void restore() {
        if (imageView == null) {
            return;
        } else {
            // Repeats the lookup from getView, so the view is reinitialized with the same media.
            Media inlineImageMedia = null;
            for (Media media : article.getMedia()) {
                if (media.getId().equals(reference)) {
                    inlineImageMedia = media;
                    break;
                }
            }
            final Media finalMedia = inlineImageMedia;
            imageView.init(new ReaderPageLayoutImageView.MediaList() {
                @Override
                public Media getMediaByIndex(int index) {
                    return finalMedia;
                }
            }, null, issue.getIdentifier(), 0);
        }
    }
}
