/*
 * Holds typed references to the no_appconfig_error_view layout: an error image, a Guideline, three
 * text views, and the root ConstraintLayout, which is also exposed as noInternetHolder. The
 * inflate methods inflate the layout, attach it only when asked, and pass it to bind. bind looks
 * up five children by resource ID, one at a time, in a fixed order. It constructs the binding only
 * when every lookup returns non-null; the first lookup that returns null ends the method with a
 * NullPointerException naming that ID.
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
import androidx.constraintlayout.widget.Guideline;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class NoAppconfigErrorViewBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView connectionErrorImage;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ConstraintLayout noInternetHolder;

  @NonNull
  public final TextView noInternetText;

  @NonNull
  public final TextView retryInstructionsText;

  @NonNull
  public final TextView retryText;

  private NoAppconfigErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView connectionErrorImage, @NonNull Guideline guideline5,
      @NonNull ConstraintLayout noInternetHolder, @NonNull TextView noInternetText,
      @NonNull TextView retryInstructionsText, @NonNull TextView retryText) {
    this.rootView = rootView;
    this.connectionErrorImage = connectionErrorImage;
    this.guideline5 = guideline5;
    this.noInternetHolder = noInternetHolder;
    this.noInternetText = noInternetText;
    this.retryInstructionsText = retryInstructionsText;
    this.retryText = retryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoAppconfigErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoAppconfigErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater does not attach and parent only supplies layout parameters;
    // attaching is done by the addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.no_appconfig_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoAppconfigErrorViewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block while id still holds the ID that failed,
    // and that ID feeds the error message after the block.
    missingId: {
      id = R.id.connection_error_image;
      ImageView connectionErrorImage = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (connectionErrorImage == null) {
        break missingId;
      }

      // The guideline is looked up and cast like the other children, so a missing guideline fails
      // bind just as a missing text view does.
      id = R.id.guideline5;
      Guideline guideline5 = (Guideline) ColorParser.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      // noInternetHolder is taken from the root, not looked up, so it cannot cause the error path;
      // it is the same object as getRoot().
      ConstraintLayout noInternetHolder = (ConstraintLayout) rootView;

      id = R.id.no_internet_text;
      TextView noInternetText = (TextView) ColorParser.findChildViewById(rootView, id);
      if (noInternetText == null) {
        break missingId;
      }

      // The order is image, guideline, no-internet text, retry instructions, retry text. If only
      // the two retry texts are missing, the error names R.id.retry_instructions_text, because
      // that check comes first.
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

      return new NoAppconfigErrorViewBinding((ConstraintLayout) rootView, connectionErrorImage,
          guideline5, noInternetHolder, noInternetText, retryInstructionsText, retryText);
    }
    // The full resource name of the failed ID is resolved through the root view's resources and
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
