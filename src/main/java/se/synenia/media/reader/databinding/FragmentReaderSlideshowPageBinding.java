/*
 * Holds typed references to the views of the slideshow page layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * can also be called on a tree that is already inflated: it casts the root, looks up each required
 * child by id and throws, naming the first child that is absent. The finished object never
 * changes, and getRoot hands back the root that the caller places on screen.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentReaderSlideshowPageBinding implements HasRootView {
    /**
     * This is the same object as fragmentReaderSlideshowPage. It is kept privately so that getRoot
     * can return it typed as the layout class.
     */
    @NonNull
    private final PercentRelativeLayout rootView;

    /**
     * The root view, exposed again under the layout's own id, so this field and getRoot refer to
     * one instance.
     */
    @NonNull
    public final PercentRelativeLayout fragmentReaderSlideshowPage;

    @NonNull
    public final ImageViewTouch imageView;

    @NonNull
    public final ProgressBar imageViewProgressBar;

    @NonNull
    public final TextView shortTextView;

    @NonNull
    public final ScrollView textScrollView;

    @NonNull
    public final TextView textView;

    /**
     * Kept as a plain View with no cast in bind, so any view class may carry this id without a
     * ClassCastException.
     */
    @NonNull
    public final View viewMoreButton;

    @NonNull
    public final TextView viewMoreLabel;

    private FragmentReaderSlideshowPageBinding(@NonNull PercentRelativeLayout rootView,
            @NonNull PercentRelativeLayout fragmentReaderSlideshowPage, @NonNull ImageViewTouch imageView,
            @NonNull ProgressBar imageViewProgressBar, @NonNull TextView shortTextView,
            @NonNull ScrollView textScrollView, @NonNull TextView textView, @NonNull View viewMoreButton,
            @NonNull TextView viewMoreLabel) {
        this.rootView = rootView;
        this.fragmentReaderSlideshowPage = fragmentReaderSlideshowPage;
        this.imageView = imageView;
        this.imageViewProgressBar = imageViewProgressBar;
        this.shortTextView = shortTextView;
        this.textScrollView = textScrollView;
        this.textView = textView;
        this.viewMoreButton = viewMoreButton;
        this.viewMoreLabel = viewMoreLabel;
    }

    @Override
    @NonNull
    public PercentRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Children are checked in a fixed order, from image view to view-more label, so when several
     * are absent only the earliest is named. The root is cast, not looked up, so a root that is
     * not a PercentRelativeLayout fails with ClassCastException before any lookup runs.
     */
    @NonNull
    public static FragmentReaderSlideshowPageBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        missingId: {
            PercentRelativeLayout fragmentReaderSlideshowPage = (PercentRelativeLayout) rootView;

            id = R.id.image_view;
            ImageViewTouch imageView = (ImageViewTouch) ColorParser.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Example: if image_view is found but image_view_progress_bar is not, id is left at
            // R.id.image_view_progress_bar and the exception names that resource.
            id = R.id.image_view_progress_bar;
            ProgressBar imageViewProgressBar = (ProgressBar) ColorParser.findChildViewById(rootView, id);
            if (imageViewProgressBar == null) {
                break missingId;
            }

            id = R.id.short_text_view;
            TextView shortTextView = (TextView) ColorParser.findChildViewById(rootView, id);
            if (shortTextView == null) {
                break missingId;
            }

            id = R.id.text_scroll_view;
            ScrollView textScrollView = (ScrollView) ColorParser.findChildViewById(rootView, id);
            if (textScrollView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = (TextView) ColorParser.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.view_more_button;
            View viewMoreButton = ColorParser.findChildViewById(rootView, id);
            if (viewMoreButton == null) {
                break missingId;
            }

            id = R.id.view_more_label;
            TextView viewMoreLabel = (TextView) ColorParser.findChildViewById(rootView, id);
            if (viewMoreLabel == null) {
                break missingId;
            }

            return new FragmentReaderSlideshowPageBinding((PercentRelativeLayout) rootView,
                    fragmentReaderSlideshowPage, imageView, imageViewProgressBar, shortTextView, textScrollView,
                    textView, viewMoreButton, viewMoreLabel);
        }
        // Reached only through a break, so id holds the id whose lookup returned null.
        // getResourceName turns it into the full package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentReaderSlideshowPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no container to be resolved
        // against, and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReaderSlideshowPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than the parent, which bind needs for its cast. Attaching is then done by hand, so a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_reader_slideshow_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
