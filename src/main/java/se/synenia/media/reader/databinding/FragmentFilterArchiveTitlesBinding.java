/*
 * Binds the fragment_filter_archive_titles layout, whose root is a LinearLayout. inflate produces
 * the tree, and bind checks for the filter list and the title text by id before building the
 * binding. archivePage and getRoot() both refer to that root LinearLayout.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentFilterArchiveTitlesBinding implements HasRootView {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout archivePage;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final TextView titleText;

  private FragmentFilterArchiveTitlesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout archivePage, @NonNull RecyclerView filterList,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.archivePage = archivePage;
    this.filterList = filterList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterArchiveTitlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterArchiveTitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the explicit addView below, so bind receives the inflated root
    // in both cases.
    View root = inflater.inflate(R.layout.fragment_filter_archive_titles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths go through bind, so layouts inflated here get the same missing-view
    // check.
    return bind(root);
  }

  @NonNull
  public static FragmentFilterArchiveTitlesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // archivePage is taken from the root rather than looked up, so it cannot be missing; only
      // the cast can fail.
      LinearLayout archivePage = (LinearLayout) rootView;

      id = R.id.filter_list;
      RecyclerView filterList = (RecyclerView) ColorParser.findOptionalView(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ColorParser.findOptionalView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentFilterArchiveTitlesBinding((LinearLayout) rootView, archivePage,
          filterList, titleText);
    }
    // filter_list is checked before title_text, so when both are absent the message names
    // filter_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
