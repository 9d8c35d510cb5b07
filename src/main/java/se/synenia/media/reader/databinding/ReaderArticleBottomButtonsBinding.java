/*
 * Holds typed references to the reader_article_bottom_buttons layout: a replica button, a share
 * button, and the root LinearLayout. The inflate methods inflate the layout, optionally attach it
 * to the parent, and pass it to bind. bind looks up both buttons by resource ID. It constructs the
 * binding only when both are found and otherwise throws a NullPointerException naming the missing
 * ID.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class ReaderArticleBottomButtonsBinding implements HasRootView {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button replicaButton;

  @NonNull
  public final Button shareButton;

  private ReaderArticleBottomButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull Button replicaButton, @NonNull Button shareButton) {
    this.rootView = rootView;
    this.replicaButton = replicaButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderArticleBottomButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderArticleBottomButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent is used only for layout parameters; the addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.reader_article_bottom_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderArticleBottomButtonsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the ID just tried. The replica
    // button is checked first, so if both buttons are missing the error names R.id.replica_button.
    missingId: {
      id = R.id.replica_button;
      Button replicaButton = (Button) ColorParser.findChildViewById(rootView, id);
      if (replicaButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = (Button) ColorParser.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; a root of another type
      // throws ClassCastException here.
      return new ReaderArticleBottomButtonsBinding((LinearLayout) rootView, replicaButton,
          shareButton);
    }
    // The failed ID's full resource name is resolved and appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
