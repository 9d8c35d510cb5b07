/*
 * Binds the fragment_reader_legacy_video_slideshow_page layout to typed fields. inflate builds the
 * view tree and passes the root to bind, which looks up eight children by id in a fixed order and
 * gives them, together with the root, to the private constructor. fragmentReaderSlideshowPage is
 * the root cast to PercentRelativeLayout, so it and getRoot() are the same object. The image view
 * is an ImageViewTouch from the imagezoom library, and the remaining children are standard Android
 * widgets. Any missing child makes bind throw a NullPointerException naming the first id not
 * found.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class FragmentReaderLegacyVideoSlideshowPageBinding implements HasRootView {
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final PercentRelativeLayout fragmentReaderSlideshowPage;

  @NonNull
  public final ImageViewTouch imageView;

  @NonNull
  public final ProgressBar imageViewProgressBar;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final TextView shortTextView;

  @NonNull
  public final ScrollView textScrollView;

  @NonNull
  public final TextView textView;

  /**
   * viewMoreButton is typed as View rather than a button class, so bind casts nothing for it and
   * accepts any view type under view_more_button.
   */
  @NonNull
  public final View viewMoreButton;

  @NonNull
  public final TextView viewMoreLabel;

  private FragmentReaderLegacyVideoSlideshowPageBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull PercentRelativeLayout fragmentReaderSlideshowPage,
      @NonNull ImageViewTouch imageView, @NonNull ProgressBar imageViewProgressBar,
      @NonNull ImageButton playButton, @NonNull TextView shortTextView,
      @NonNull ScrollView textScrollView, @NonNull TextView textView,
      @NonNull View viewMoreButton, @NonNull TextView viewMoreLabel) {
    this.rootView = rootView;
    this.fragmentReaderSlideshowPage = fragmentReaderSlideshowPage;
    this.imageView = imageView;
    this.imageViewProgressBar = imageViewProgressBar;
    this.playButton = playButton;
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

  @NonNull
  public static FragmentReaderLegacyVideoSlideshowPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReaderLegacyVideoSlideshowPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done explicitly, so the inflated
    // root is what bind sees.
    View root = inflater.inflate(R.layout.fragment_reader_legacy_video_slideshow_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReaderLegacyVideoSlideshowPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fragmentReaderSlideshowPage is taken from the root without a lookup. It fails only if the
      // root is not a PercentRelativeLayout, and then before any id check.
      PercentRelativeLayout fragmentReaderSlideshowPage = (PercentRelativeLayout) rootView;

      id = R.id.image_view;
      // The cast assumes the view under image_view is an ImageViewTouch. A view of another type
      // throws ClassCastException, not the missing-view error.
      ImageViewTouch imageView = (ImageViewTouch) ColorParser.findOptionalView(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_view_progress_bar;
      ProgressBar imageViewProgressBar = (ProgressBar) ColorParser.findOptionalView(rootView, id);
      if (imageViewProgressBar == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageButton playButton = (ImageButton) ColorParser.findOptionalView(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.short_text_view;
      TextView shortTextView = (TextView) ColorParser.findOptionalView(rootView, id);
      if (shortTextView == null) {
        break missingId;
      }

      id = R.id.text_scroll_view;
      ScrollView textScrollView = (ScrollView) ColorParser.findOptionalView(rootView, id);
      if (textScrollView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = (TextView) ColorParser.findOptionalView(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view_more_button;
      View viewMoreButton = ColorParser.findOptionalView(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      id = R.id.view_more_label;
      TextView viewMoreLabel = (TextView) ColorParser.findOptionalView(rootView, id);
      if (viewMoreLabel == null) {
        break missingId;
      }

      return new FragmentReaderLegacyVideoSlideshowPageBinding((PercentRelativeLayout) rootView,
          fragmentReaderSlideshowPage, imageView, imageViewProgressBar, playButton, shortTextView,
          textScrollView, textView, viewMoreButton, viewMoreLabel);
    }
    // Only the first miss is reported, checked in the order image_view, image_view_progress_bar,
    // play_button, short_text_view, text_scroll_view, text_view, view_more_button,
    // view_more_label. For example, with only the play button absent, id is R.id.play_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
