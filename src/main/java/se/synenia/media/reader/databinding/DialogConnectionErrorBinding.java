/*
 * Binds the views of the R.layout.dialog_connection_error layout to public final fields, so
 * callers can reach them without looking them up again. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up each required child, and only when all of them are
 * found does it call the private constructor. If any view is missing, binding stops with a
 * NullPointerException that names that view's resource. A built binding keeps no other state, and
 * its fields never change.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class DialogConnectionErrorBinding implements HasRootView {
  private final ConstraintLayout rootView;

  public final ImageView connectionErrorImage;

  /**
   * This is the root view itself, not a separate child, so it is the same object that getRoot
   * returns.
   */
  public final ConstraintLayout noInternetHolder;

  public final TextView noInternetText;

  public final TextView retryInstructionsText;

  public final TextView retryText;

  public final TextView showDownloadedInstructionsText;

  public final Button showDownloadedText;

  /**
   * Only bind calls this constructor, after checking every lookup, so each field of a built
   * binding is non-null.
   */
  private DialogConnectionErrorBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView connectionErrorImage,
                                       @NonNull ConstraintLayout noInternetHolder,
                                       @NonNull TextView noInternetText,
                                       @NonNull TextView retryInstructionsText,
                                       @NonNull TextView retryText,
                                       @NonNull TextView showDownloadedInstructionsText,
                                       @NonNull Button showDownloadedText) {
    this.rootView = rootView;
    this.connectionErrorImage = connectionErrorImage;
    this.noInternetHolder = noInternetHolder;
    this.noInternetText = noInternetText;
    this.retryInstructionsText = retryInstructionsText;
    this.retryText = retryText;
    this.showDownloadedInstructionsText = showDownloadedInstructionsText;
    this.showDownloadedText = showDownloadedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the inflated root's layout attributes are not turned
    // into layout parameters for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false only so the inflater can build layout parameters that match
    // it; attaching is done by the addView below. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectionErrorBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.connection_error_image;
      ImageView connectionErrorImage = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (connectionErrorImage == null) {
        break missingId;
      }

      // No lookup or id is recorded here, so this view can never be the one named in the
      // exception. This unchecked cast throws ClassCastException before the remaining lookups run
      // if the root is not a ConstraintLayout.
      ConstraintLayout noInternetHolder = (ConstraintLayout) rootView;

      id = R.id.no_internet_text;
      TextView noInternetText = (TextView) ColorParser.findChildViewById(rootView, id);
      if (noInternetText == null) {
        break missingId;
      }

      id = R.id.retry_instructions_text;
      TextView retryInstructionsText = (TextView) ColorParser.findChildViewById(rootView, id);
      if (retryInstructionsText == null) {
        break missingId;
      }

      id = R.id.retry_text;
      TextView retryText = (TextView) ColorParser.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.show_downloaded_instructions_text;
      TextView showDownloadedInstructionsText = (TextView) ColorParser.findChildViewById(rootView, id);
      if (showDownloadedInstructionsText == null) {
        break missingId;
      }

      id = R.id.show_downloaded_text;
      Button showDownloadedText = (Button) ColorParser.findChildViewById(rootView, id);
      if (showDownloadedText == null) {
        break missingId;
      }

      return new DialogConnectionErrorBinding((ConstraintLayout) rootView, connectionErrorImage,
          noInternetHolder, noInternetText, retryInstructionsText, retryText,
          showDownloadedInstructionsText, showDownloadedText);
    }
    // Control reaches here only through a break, so id still holds the lookup that failed. Lookups
    // run in field order: if both retry_text and show_downloaded_text are missing, the message
    // names retry_text, in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
