/*
 * Holds typed references to the progress_bar layout: a ProgressBar, a text view, and the root
 * RelativeLayout, which is also exposed as progressBarContainer. The inflate methods inflate the
 * layout, attach it only when asked, and call bind. bind looks up the bar and then the text by ID.
 * It returns a binding only if both are found and otherwise throws a NullPointerException naming
 * the ID that failed.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class ProgressBarBinding implements HasRootView {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressBarContainer;

  @NonNull
  public final TextView progressBarText;

  private ProgressBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout progressBarContainer,
      @NonNull TextView progressBarText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
    this.progressBarText = progressBarText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout parameters; the addView
    // below attaches the view when requested.
    View root = inflater.inflate(R.layout.progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this labeled block with id holding the ID that was searched, so
    // the code after it can report which view is missing.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ColorParser.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The container is the root view cast to RelativeLayout, not a child, so
      // progressBarContainer and getRoot() are the same object.
      RelativeLayout progressBarContainer = (RelativeLayout) rootView;

      id = R.id.progress_bar_text;
      TextView progressBarText = (TextView) ColorParser.findChildViewById(rootView, id);
      if (progressBarText == null) {
        break missingId;
      }

      return new ProgressBarBinding((RelativeLayout) rootView, progressBar, progressBarContainer,
          progressBarText);
    }
    // For example, if the text lookup returns null, id is R.id.progress_bar_text and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
