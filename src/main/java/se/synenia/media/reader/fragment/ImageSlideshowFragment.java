/*
 * Builds one slideshow page's view from the fragment_reader_slideshow_page binding and copies its
 * views into fields that SlideshowFragment declares. newInstance runs init before the view exists,
 * so the adapter and caption are ready. The caption goes into both the short and the long text
 * view; taps go to the adapter's overlay toggle, and the view-more button calls
 * setShortCaptionVisible.
 */
package se.synenia.media.reader.fragment;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.SlideshowAdapter;
import se.synenia.media.reader.databinding.FragmentReaderSlideshowPageBinding;

/**
 * One image of the slideshow, zoomable, with its caption below. A tap on the image shows or hides
 * the caption and the close button; "view more" opens the whole caption.
 *
 * NOTE: init() needs to be called before any of the public methods.
 */
public class ImageSlideshowFragment extends SlideshowFragment {

    /**
     * Use this factory rather than the bare constructor, because onCreateView reads the adapter
     * and caption that init sets.
     */
    public static ImageSlideshowFragment newInstance(SlideshowAdapter adapter, String checksum, Spanned captionString) {
        ImageSlideshowFragment frag = new ImageSlideshowFragment();
        frag.init(adapter, checksum, captionString);
        return frag;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        FragmentReaderSlideshowPageBinding binding = FragmentReaderSlideshowPageBinding.bind(
                inflater.inflate(R.layout.fragment_reader_slideshow_page, parent, false));
        container = binding.getRoot();
        imageView = binding.imageView;
        imageViewProgressBar = binding.imageViewProgressBar;
        shortTextView = binding.shortTextView;
        viewMoreTextView = binding.viewMoreLabel;
        viewMoreButton = binding.viewMoreButton;
        longTextView = binding.textView;
        textScroll = binding.textScrollView;

        shortTextView.setText(captionString);
        longTextView.setText(captionString);
        imageView.setSingleTapListener(adapter::toggleOverlayVisible);
        viewMoreButton.setOnClickListener(v -> setShortCaptionVisible(false));
        // The caption layout depends on the laid-out width, so it is redone after each layout.
        container.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Only a width change triggers this. For example, a rotation from 1080 px to 1920 px
            // wide reruns setTextVisible, while a change in height alone does not.
            if (r - l != or - ol) {
                setTextVisible(adapter.isOverlayVisible());
            }
        });

        // created becomes true only after every view field is assigned, and initReader runs here
        // only if the page was already marked visible.
        loadBitmap(false);
        created = true;
        if (visible) {
            initReader();
        }
        return container;
    }
}
