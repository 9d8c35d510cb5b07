/*
 * Wraps the fragment_downloads layout, exposing its ConstraintLayout root, a recycler list, an
 * icon and text for the empty state, and a ConstraintLayout Group. inflate builds the tree and
 * passes it to bind. bind resolves the four children by id in a fixed order and returns the
 * binding only when every lookup is non-null. Otherwise it throws a NullPointerException built
 * from the first absent id's resource name.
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

public final class FragmentDownloadsBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView myContentList;

  @NonNull
  public final ImageView noDownloadsIcon;

  @NonNull
  public final TextView noDownloadsText;

  /**
   * A ConstraintLayout Group, which sets visibility for the views it references together rather
   * than drawing anything itself.
   */
  @NonNull
  public final Group noDownloadsView;

  private FragmentDownloadsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView myContentList, @NonNull ImageView noDownloadsIcon,
      @NonNull TextView noDownloadsText, @NonNull Group noDownloadsView) {
    this.rootView = rootView;
    this.myContentList = myContentList;
    this.noDownloadsIcon = noDownloadsIcon;
    this.noDownloadsText = noDownloadsText;
    this.noDownloadsView = noDownloadsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here; attaching is done with addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup and a null result breaks out immediately, so the later
    // lookups are skipped; for example, if no_downloads_icon is absent, the text and group are
    // never searched.
    missingId: {
      id = R.id.my_content_list;
      RecyclerView myContentList = (RecyclerView) ColorParser.findOptionalView(rootView, id);
      if (myContentList == null) {
        break missingId;
      }

      id = R.id.no_downloads_icon;
      ImageView noDownloadsIcon = (ImageView) ColorParser.findOptionalView(rootView, id);
      if (noDownloadsIcon == null) {
        break missingId;
      }

      id = R.id.no_downloads_text;
      TextView noDownloadsText = (TextView) ColorParser.findOptionalView(rootView, id);
      if (noDownloadsText == null) {
        break missingId;
      }

      id = R.id.no_downloads_view;
      Group noDownloadsView = (Group) ColorParser.findOptionalView(rootView, id);
      if (noDownloadsView == null) {
        break missingId;
      }

      // The root cast is unchecked and throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new FragmentDownloadsBinding((ConstraintLayout) rootView, myContentList,
          noDownloadsIcon, noDownloadsText, noDownloadsView);
    }
    // Resolves the numeric id stored at the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
