/*
 * Holds typed references to the root ConstraintLayout and the fragment container of the
 * activity_title_page layout. inflate builds the tree and passes its root to bind, which checks
 * that the container exists and throws a NullPointerException naming it if not.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class ActivityTitlePageBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * The root itself, so mainContainer and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  private ActivityTitlePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull ConstraintLayout mainContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTitlePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTitlePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_title_page, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTitlePageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // fragment_container is the only lookup, so it is the only id the error can name.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ColorParser.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here rather than the
      // missing-view error.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      return new ActivityTitlePageBinding((ConstraintLayout) rootView, fragmentContainer,
          mainContainer);
    }
    // The id is turned into its resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
