/*
 * Binds the start page placeholder layout. inflate loads it, and bind requires one ImageView
 * child, which it wraps together with the ConstraintLayout root. Without that child, bind throws a
 * NullPointerException naming its ID.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class StartPageComponentPlaceholderViewBinding implements HasRootView {
  private final ConstraintLayout rootView;

  public final ImageView placeholderImageview;

  private StartPageComponentPlaceholderViewBinding(ConstraintLayout rootView,
      ImageView placeholderImageview) {
    this.rootView = rootView;
    this.placeholderImageview = placeholderImageview;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static StartPageComponentPlaceholderViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StartPageComponentPlaceholderViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.start_page_component_placeholder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StartPageComponentPlaceholderViewBinding bind(View rootView) {
    // The required child is looked up; a missing ID is reported.
    int id;
    missingId: {
      id = R.id.placeholder_imageview;
      ImageView placeholderImageview = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (placeholderImageview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new StartPageComponentPlaceholderViewBinding((ConstraintLayout) rootView,
          placeholderImageview);
    }
    // id can only be R.id.placeholder_imageview here, the sole ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
