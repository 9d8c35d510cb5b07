/*
 * Wraps the download_title_container layout, whose LinearLayout root also serves as the exposed
 * container, and finds its one required checkbox. inflate builds the tree and bind checks only
 * that checkbox, throwing a NullPointerException with its resource name when the lookup yields
 * null.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class DownloadTitleContainerBinding implements HasRootView {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  /**
   * Holds the same object as rootView, because bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout downloadTitleContainer;

  private DownloadTitleContainerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull LinearLayout downloadTitleContainer) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.downloadTitleContainer = downloadTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadTitleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadTitleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.download_title_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadTitleContainerBinding bind(@NonNull View rootView) {
    // With a single lookup the labeled-block pattern is not needed; the failure is thrown
    // directly.
    int id = R.id.checkbox;
    AppCompatCheckBox checkbox = (AppCompatCheckBox) ColorParser.findOptionalView(rootView, id);
    if (checkbox == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both LinearLayout casts apply to the same root, so a root of another type throws
    // ClassCastException.
    return new DownloadTitleContainerBinding((LinearLayout) rootView, checkbox, (LinearLayout) rootView);
  }
}
