/*
 * Wraps the fragment_favorites layout, giving typed references to its ConstraintLayout root, an
 * empty-state icon, text and Group, a titles recycler list and an inner titles overview container.
 * inflate creates the tree and passes it to bind. bind looks up the five children in a fixed order
 * and builds the binding only when each lookup is non-null. Otherwise it stops at the first null
 * result and throws a NullPointerException naming that id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentFavoritesBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView noFavoritesIcon;

  @NonNull
  public final TextView noFavoritesText;

  /**
   * A ConstraintLayout Group, used to switch visibility of the views it references together.
   */
  @NonNull
  public final Group noFavoritesView;

  @NonNull
  public final RecyclerView titlesList;

  /**
   * Found by id like the other children, unlike the root-aliased fields in the sibling bindings,
   * so it is stored as its own reference.
   */
  @NonNull
  public final ConstraintLayout titlesOverviewContainer;

  private FragmentFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView noFavoritesIcon, @NonNull TextView noFavoritesText,
      @NonNull Group noFavoritesView, @NonNull RecyclerView titlesList,
      @NonNull ConstraintLayout titlesOverviewContainer) {
    this.rootView = rootView;
    this.noFavoritesIcon = noFavoritesIcon;
    this.noFavoritesText = noFavoritesText;
    this.noFavoritesView = noFavoritesView;
    this.titlesList = titlesList;
    this.titlesOverviewContainer = titlesOverviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with the parent supplying layout parameters, then added with addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still holding the id being sought, so the
    // error names the first absent view in the order icon, text, group, list, container.
    missingId: {
      id = R.id.no_favorites_icon;
      ImageView noFavoritesIcon = (ImageView) ColorParser.findOptionalView(rootView, id);
      if (noFavoritesIcon == null) {
        break missingId;
      }

      id = R.id.no_favorites_text;
      TextView noFavoritesText = (TextView) ColorParser.findOptionalView(rootView, id);
      if (noFavoritesText == null) {
        break missingId;
      }

      id = R.id.no_favorites_view;
      Group noFavoritesView = (Group) ColorParser.findOptionalView(rootView, id);
      if (noFavoritesView == null) {
        break missingId;
      }

      id = R.id.titles_list;
      RecyclerView titlesList = (RecyclerView) ColorParser.findOptionalView(rootView, id);
      if (titlesList == null) {
        break missingId;
      }

      id = R.id.titles_overview_container;
      // The unchecked cast throws ClassCastException if the view with this id exists but is not a
      // ConstraintLayout, instead of reporting it as absent.
      ConstraintLayout titlesOverviewContainer = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (titlesOverviewContainer == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a wrong root type shows up as
      // ClassCastException at this point.
      return new FragmentFavoritesBinding((ConstraintLayout) rootView, noFavoritesIcon,
          noFavoritesText, noFavoritesView, titlesList, titlesOverviewContainer);
    }
    // Reached only via a break, so the resource name comes from the id of the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
