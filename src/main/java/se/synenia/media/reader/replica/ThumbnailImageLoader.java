/*
 * Puts a page thumbnail into an ImageView. A null page gets the issue placeholder drawable at
 * once; otherwise Glide loads an IssueMediaThumbnail built from the issue and page.
 */
package se.synenia.media.reader.replica;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.R;
import se.synenia.media.reader.imageloader.IssueMediaThumbnail;

public class ThumbnailImageLoader {

    public static void loadThumbnail(IssueIdentifier issueIdentifier, Media page, ImageView imageView) {
        if (page != null) {
            loadThumbnailIntoImageView(issueIdentifier, page, imageView);
        } else {
            imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.placeholder_issue));
        }
    }

    private static void loadThumbnailIntoImageView(IssueIdentifier issueIdentifier, Media page, ImageView imageView) {
        // The placeholder shows while loading and again on failure, and the 60,000 ms timeout lets
        // a slow fetch fall back to it.
        Glide.with(imageView.getContext())
                .load(new IssueMediaThumbnail(issueIdentifier, page))
                .timeout(60_000)
                .error(R.drawable.placeholder_issue)
                .placeholder(R.drawable.placeholder_issue)
                .into(imageView);
    }
}
