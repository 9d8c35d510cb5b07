/*
 * Binds the title page layout, rooted at a ConstraintLayout, to five typed fields. inflate builds
 * R.layout.fragment_title_page and passes the root to bind, which looks up and casts each child
 * before the private constructor stores them. The no_internet_holder view is wrapped in a
 * DialogConnectionErrorBinding, and the first absent id stops bind with a NullPointerException
 * naming that id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentTitlePageBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Holds the binding built from the no_internet_holder view rather than the view itself.
   */
  @NonNull
  public final DialogConnectionErrorBinding noInternetHolder;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RecyclerView titleList;

  @NonNull
  public final ConstraintLayout topBar;

  private FragmentTitlePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull DialogConnectionErrorBinding noInternetHolder,
      @NonNull TextView titleLabel, @NonNull RecyclerView titleList,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.noInternetHolder = noInternetHolder;
    this.titleLabel = titleLabel;
    this.titleList = titleList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTitlePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTitlePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, comes back for bind; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_title_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTitlePageBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = (ImageButton) ColorParser.findOptionalView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.no_internet_holder;
      View noInternetHolder = ColorParser.findOptionalView(rootView, id);
      if (noInternetHolder == null) {
        break missingId;
      }
      DialogConnectionErrorBinding binding_noInternetHolder = DialogConnectionErrorBinding.bind(noInternetHolder);

      id = R.id.title_label;
      TextView titleLabel = (TextView) ColorParser.findOptionalView(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.titleList;
      RecyclerView titleList = (RecyclerView) ColorParser.findOptionalView(rootView, id);
      if (titleList == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after all five lookups passed; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new FragmentTitlePageBinding((ConstraintLayout) rootView, backButton,
          binding_noInternetHolder, titleLabel, titleList, topBar);
    }
    // id holds whichever lookup returned null first, for example R.id.title_label when the label
    // is absent, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
