/*
 * Binds the fragment_my_content layout, which has a ConstraintLayout root. inflate creates the
 * tree, and bind resolves the fragment container, tab layout, title label and top bar by id, then
 * hands them to the private constructor. The root is kept only in rootView, which getRoot()
 * returns. A binding is produced only when all four children are present.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentMyContentBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TabLayout myContentTabLayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout topBar;

  private FragmentMyContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TabLayout myContentTabLayout,
      @NonNull TextView titleLabel, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.myContentTabLayout = myContentTabLayout;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching by hand keeps the returned view as the
    // layout root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_my_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id the error names: fragment_container first, then
      // my_content_tab_layout, title_label and top_bar.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ColorParser.findOptionalView(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.my_content_tab_layout;
      TabLayout myContentTabLayout = (TabLayout) ColorParser.findOptionalView(rootView, id);
      if (myContentTabLayout == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = (TextView) ColorParser.findOptionalView(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a wrong root type surfaces as
      // ClassCastException only when every child exists.
      return new FragmentMyContentBinding((ConstraintLayout) rootView, fragmentContainer,
          myContentTabLayout, titleLabel, topBar);
    }
    // getResourceName turns the stored numeric id back into a readable name. For example, when
    // only the top bar is missing, the message ends in id/top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
