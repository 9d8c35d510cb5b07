/*
 * Binds the fragment_filter_archive_issue_status layout to typed fields. inflate builds the view
 * tree and passes its root to bind, which fetches the back button, filter list, title label and
 * top bar by id before calling the private constructor. archivePage is the root cast to
 * ConstraintLayout, so it is the same object that getRoot() returns. If any of the four children
 * cannot be found, bind throws instead of returning a partly filled binding.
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

public final class FragmentFilterArchiveIssueStatusBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout archivePage;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout topBar;

  private FragmentFilterArchiveIssueStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout archivePage, @NonNull ImageButton backButton,
      @NonNull RecyclerView filterList, @NonNull TextView titleLabel,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.archivePage = archivePage;
    this.backButton = backButton;
    this.filterList = filterList;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterArchiveIssueStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterArchiveIssueStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false lets the root take layout params from the
    // parent's type. The manual addView below then attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_filter_archive_issue_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterArchiveIssueStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root of the wrong type fails with
      // ClassCastException rather than with the missing-view message.
      ConstraintLayout archivePage = (ConstraintLayout) rootView;

      id = R.id.back_button;
      ImageButton backButton = (ImageButton) ColorParser.findOptionalView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.filter_list;
      RecyclerView filterList = (RecyclerView) ColorParser.findOptionalView(rootView, id);
      if (filterList == null) {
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

      return new FragmentFilterArchiveIssueStatusBinding((ConstraintLayout) rootView, archivePage,
          backButton, filterList, titleLabel, topBar);
    }
    // This point is reached only through a break. id then names the first missing child in the
    // order back_button, filter_list, title_label, top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
