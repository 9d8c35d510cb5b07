/*
 * Binds the views of the fragment_filter_archive layout to typed fields. inflate turns the layout
 * into a view tree and passes its root to bind. bind looks up each required child by id and hands
 * the results to the private constructor, so a finished binding holds a non-null reference in each
 * of its eight view fields. The root itself is reused as archivePage, so archivePage and getRoot()
 * return the same ConstraintLayout. Whether a caller inflates through this class or passes an
 * already inflated root to bind, a missing child ends in a NullPointerException naming the absent
 * id.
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

import com.google.android.material.button.MaterialButton;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentFilterArchiveBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton applyFilterButton;

  @NonNull
  public final ConstraintLayout archivePage;

  @NonNull
  public final MaterialButton clearFilterButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout topBar;

  private FragmentFilterArchiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton applyFilterButton, @NonNull ConstraintLayout archivePage,
      @NonNull MaterialButton clearFilterButton, @NonNull ImageButton closeButton,
      @NonNull RecyclerView filterList, @NonNull View separator, @NonNull TextView titleLabel,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.applyFilterButton = applyFilterButton;
    this.archivePage = archivePage;
    this.clearFilterButton = clearFilterButton;
    this.closeButton = closeButton;
    this.filterList = filterList;
    this.separator = separator;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout params that suit it. attachToRoot is
    // false and attaching is done by hand below, so bind receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_filter_archive, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterArchiveBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so when a lookup fails and the block is left, id names the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.apply_filter_button;
      MaterialButton applyFilterButton = (MaterialButton) ColorParser.findOptionalView(rootView, id);
      if (applyFilterButton == null) {
        break missingId;
      }

      // archivePage is the root itself, not a child lookup. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout archivePage = (ConstraintLayout) rootView;

      id = R.id.clear_filter_button;
      MaterialButton clearFilterButton = (MaterialButton) ColorParser.findOptionalView(rootView, id);
      if (clearFilterButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = (ImageButton) ColorParser.findOptionalView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.filter_list;
      RecyclerView filterList = (RecyclerView) ColorParser.findOptionalView(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ColorParser.findOptionalView(rootView, id);
      if (separator == null) {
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

      return new FragmentFilterArchiveBinding((ConstraintLayout) rootView, applyFilterButton,
          archivePage, clearFilterButton, closeButton, filterList, separator, titleLabel, topBar);
    }
    // Lookups run in a fixed order and stop at the first miss, so only that id is reported. For
    // example, if the apply and clear buttons are found but close_button is not, id is
    // R.id.close_button and the message ends with its resource name, of the form
    // package:id/close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
