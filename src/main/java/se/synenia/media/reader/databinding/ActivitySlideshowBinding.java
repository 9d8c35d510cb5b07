/*
 * Holds typed references to the close button and the zooming pager of the activity_slideshow
 * layout, whose root is a RelativeLayout. inflate creates the tree and passes its root to bind.
 * bind finds both children by id and throws a NullPointerException naming the first one not found.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;
import se.synenia.media.reader.avg.AvgImageView;
import se.synenia.media.reader.widget.ImageZoomViewPager;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class ActivitySlideshowBinding implements HasRootView {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvgImageView closeButton;

  /**
   * The root itself, taken by a cast in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageZoomViewPager viewPager;

  private ActivitySlideshowBinding(@NonNull RelativeLayout rootView,
      @NonNull AvgImageView closeButton, @NonNull RelativeLayout rootLayout,
      @NonNull ImageZoomViewPager viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlideshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_slideshow, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it. The inflate
    // call above never attaches, so the root is added only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlideshowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. If view_pager is
    // absent, close_button passes and the error names view_pager.
    missingId: {
      id = R.id.close_button;
      AvgImageView closeButton = ColorParser.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Not checked for null because it is the root, but a root that is not a RelativeLayout
      // throws a ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.view_pager;
      ImageZoomViewPager viewPager = ColorParser.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySlideshowBinding((RelativeLayout) rootView, closeButton, rootLayout,
          viewPager);
    }
    // The id is converted to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
