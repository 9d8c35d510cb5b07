/*
 * Binds the views of R.layout.dialog_error, a RelativeLayout root holding title and message
 * labels, a content area and two buttons, to public final fields. inflate builds the tree and
 * hands its root to bind. bind resolves the five children in order and builds the binding only
 * when every one is present; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class DialogErrorBinding implements HasRootView {
  private final RelativeLayout rootView;

  public final Button cancelButton;

  public final LinearLayout contentView;

  public final TextView messageLabel;

  public final Button okButton;

  public final TextView titleLabel;

  private DialogErrorBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
                             @NonNull LinearLayout contentView, @NonNull TextView messageLabel,
                             @NonNull Button okButton, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentView = contentView;
    this.messageLabel = messageLabel;
    this.okButton = okButton;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and no container shapes the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then adds the view by hand; a true
    // attachToParent with no parent fails on addView.
    View root = inflater.inflate(R.layout.dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A null result at any step skips the return, so a partly filled binding is never built. For
    // example, if message_label is absent, neither ok_button nor title_label is looked up.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = (Button) ColorParser.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = (LinearLayout) ColorParser.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.message_label;
      TextView messageLabel = (TextView) ColorParser.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = (Button) ColorParser.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = (TextView) ColorParser.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException here, after all five children were found.
      return new DialogErrorBinding((RelativeLayout) rootView, cancelButton, contentView,
          messageLabel, okButton, titleLabel);
    }
    // id was last set by the failed lookup, which is why each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
