/*
 * Binds the titles overview layout, rooted at a ConstraintLayout, to typed fields. inflate builds
 * R.layout.fragment_titles_overview and hands the root to bind. bind checks five ids in order,
 * wraps no_internet_holder in a DialogConnectionErrorBinding, and passes the views to the private
 * constructor. The first absent id ends bind with a NullPointerException that names it, so a
 * returned binding has no null fields.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentTitlesOverviewBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding built from the no_internet_holder view, not the view itself.
   */
  @NonNull
  public final DialogConnectionErrorBinding noInternetHolder;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RecyclerView titlesList;

  /**
   * Found by its own id like the other children; unlike rootView it is not obtained by casting the
   * root.
   */
  @NonNull
  public final ConstraintLayout titlesOverviewContainer;

  @NonNull
  public final ConstraintLayout topBar;

  private FragmentTitlesOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DialogConnectionErrorBinding noInternetHolder, @NonNull TextView titleLabel,
      @NonNull RecyclerView titlesList, @NonNull ConstraintLayout titlesOverviewContainer,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.noInternetHolder = noInternetHolder;
    this.titleLabel = titleLabel;
    this.titlesList = titlesList;
    this.titlesOverviewContainer = titlesOverviewContainer;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTitlesOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and its layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTitlesOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent, if given, only supplies layout
    // params for it.
    View root = inflater.inflate(R.layout.fragment_titles_overview, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; attaching happens before bind, so a later
      // binding error leaves the root in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTitlesOverviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.no_internet_holder;
      View noInternetHolder = ColorParser.findOptionalView(rootView, id);
      if (noInternetHolder == null) {
        break missingId;
      }
      // Wrapped right after its null check; the raw view is not kept.
      DialogConnectionErrorBinding binding_noInternetHolder = DialogConnectionErrorBinding.bind(noInternetHolder);

      id = R.id.title_label;
      TextView titleLabel = (TextView) ColorParser.findOptionalView(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.titles_list;
      RecyclerView titlesList = (RecyclerView) ColorParser.findOptionalView(rootView, id);
      if (titlesList == null) {
        break missingId;
      }

      id = R.id.titles_overview_container;
      ConstraintLayout titlesOverviewContainer = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (titlesOverviewContainer == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentTitlesOverviewBinding((ConstraintLayout) rootView,
          binding_noInternetHolder, titleLabel, titlesList, titlesOverviewContainer, topBar);
    }
    // id names the first failed lookup, for example R.id.titles_list if the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
