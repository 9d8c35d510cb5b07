/*
 * Wraps the fragment_archive layout, exposing typed references to its app bar, toolbar, search
 * field and clear button, the two recycler lists, the title label and a nested connection-error
 * binding. inflate builds the tree and bind resolves every child by id in a fixed order. The first
 * lookup that yields null ends the process with a NullPointerException naming that id. The root
 * view doubles as archiveTopContainer, and the no_internet_holder child is wrapped in its own
 * DialogConnectionErrorBinding, so that nested binding's checks also run during bind.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.startpage.ArchivePageRootView;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentArchiveBinding implements HasRootView {
  @NonNull
  private final ArchivePageRootView rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout archiveCoordinatorContainer;

  @NonNull
  public final RecyclerView archiveItemsList;

  @NonNull
  public final ConstraintLayout archivePage;

  /**
   * Holds the same object as rootView; bind casts the root instead of looking it up.
   */
  @NonNull
  public final ArchivePageRootView archiveTopContainer;

  @NonNull
  public final ImageButton clearSearchTextButton;

  @NonNull
  public final RecyclerView filterList;

  /**
   * Holds a nested binding rather than a view, so its children come from
   * DialogConnectionErrorBinding.bind run on the no_internet_holder view.
   */
  @NonNull
  public final DialogConnectionErrorBinding noInternetHolder;

  @NonNull
  public final LinearLayout searchHolder;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final TextView titleArchiveLabel;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ConstraintLayout topBar;

  private FragmentArchiveBinding(@NonNull ArchivePageRootView rootView,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout archiveCoordinatorContainer,
      @NonNull RecyclerView archiveItemsList, @NonNull ConstraintLayout archivePage,
      @NonNull ArchivePageRootView archiveTopContainer,
      @NonNull ImageButton clearSearchTextButton, @NonNull RecyclerView filterList,
      @NonNull DialogConnectionErrorBinding noInternetHolder, @NonNull LinearLayout searchHolder,
      @NonNull EditText searchView, @NonNull TextView titleArchiveLabel,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.archiveCoordinatorContainer = archiveCoordinatorContainer;
    this.archiveItemsList = archiveItemsList;
    this.archivePage = archivePage;
    this.archiveTopContainer = archiveTopContainer;
    this.clearSearchTextButton = clearSearchTextButton;
    this.filterList = filterList;
    this.noInternetHolder = noInternetHolder;
    this.searchHolder = searchHolder;
    this.searchView = searchView;
    this.titleArchiveLabel = titleArchiveLabel;
    this.toolbarLayout = toolbarLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ArchivePageRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is attached afterwards with addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, from app bar to top bar, and id is updated before each one, so
    // the message names the earliest absent view; for example, with both filter_list and top_bar
    // absent, filter_list is reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ColorParser.findOptionalView(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.archive_coordinator_container;
      CoordinatorLayout archiveCoordinatorContainer = (CoordinatorLayout) ColorParser.findOptionalView(rootView, id);
      if (archiveCoordinatorContainer == null) {
        break missingId;
      }

      id = R.id.archive_items_list;
      RecyclerView archiveItemsList = (RecyclerView) ColorParser.findOptionalView(rootView, id);
      if (archiveItemsList == null) {
        break missingId;
      }

      id = R.id.archive_page;
      ConstraintLayout archivePage = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (archivePage == null) {
        break missingId;
      }

      // Unchecked cast taken before the remaining lookups, so a root that is not an
      // ArchivePageRootView throws ClassCastException even when later children are absent.
      ArchivePageRootView archiveTopContainer = (ArchivePageRootView) rootView;

      id = R.id.clear_search_text_button;
      ImageButton clearSearchTextButton = (ImageButton) ColorParser.findOptionalView(rootView, id);
      if (clearSearchTextButton == null) {
        break missingId;
      }

      id = R.id.filter_list;
      RecyclerView filterList = (RecyclerView) ColorParser.findOptionalView(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.no_internet_holder;
      // Found as a plain View because it is not stored directly; only its wrapper binding is kept.
      View noInternetHolder = ColorParser.findOptionalView(rootView, id);
      if (noInternetHolder == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind propagates out of this method instead of
      // reaching the missing-id message below.
      DialogConnectionErrorBinding binding_noInternetHolder = DialogConnectionErrorBinding.bind(noInternetHolder);

      id = R.id.searchHolder;
      LinearLayout searchHolder = (LinearLayout) ColorParser.findOptionalView(rootView, id);
      if (searchHolder == null) {
        break missingId;
      }

      id = R.id.searchView;
      EditText searchView = (EditText) ColorParser.findOptionalView(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title_archive_label;
      TextView titleArchiveLabel = (TextView) ColorParser.findOptionalView(rootView, id);
      if (titleArchiveLabel == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) ColorParser.findOptionalView(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and archiveTopContainer
      // refer to one object.
      return new FragmentArchiveBinding((ArchivePageRootView) rootView, appBar,
          archiveCoordinatorContainer, archiveItemsList, archivePage, archiveTopContainer,
          clearSearchTextButton, filterList, binding_noInternetHolder, searchHolder, searchView,
          titleArchiveLabel, toolbarLayout, topBar);
    }
    // Reached only through a break, so id always holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
