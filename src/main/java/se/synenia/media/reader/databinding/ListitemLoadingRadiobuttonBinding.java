/*
 * Holds typed references to the views of the listitem_loading_radiobutton layout: a radio button,
 * a progress bar and the root ConstraintLayout. Both inflate methods inflate the layout and then
 * call bind. Callers that already have an inflated view can call bind directly. bind looks up each
 * child by resource ID through ColorParser.findChildViewById and builds the object through the
 * private constructor only after every lookup has returned non-null. Otherwise it throws a
 * NullPointerException that names the missing ID.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class ListitemLoadingRadiobuttonBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton itemLoadingText;

  @NonNull
  public final ConstraintLayout itemRadioButtonHolder;

  @NonNull
  public final ProgressBar progressBar;

  private ListitemLoadingRadiobuttonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton itemLoadingText, @NonNull ConstraintLayout itemRadioButtonHolder,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.itemLoadingText = itemLoadingText;
    this.itemRadioButtonHolder = itemRadioButtonHolder;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLoadingRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLoadingRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so parent only supplies layout
    // parameters here; the addView below attaches it only when the caller asked for that.
    View root = inflater.inflate(R.layout.listitem_loading_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLoadingRadiobuttonBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the ID just searched
    // for, so the code after the block can name it in the error.
    missingId: {
      id = R.id.item_loading_text;
      RadioButton itemLoadingText = (RadioButton) ColorParser.findChildViewById(rootView, id);
      if (itemLoadingText == null) {
        break missingId;
      }

      // The holder is not looked up: it is the root view itself, so it and getRoot() refer to the
      // same ConstraintLayout.
      ConstraintLayout itemRadioButtonHolder = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ColorParser.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ListitemLoadingRadiobuttonBinding((ConstraintLayout) rootView, itemLoadingText,
          itemRadioButtonHolder, progressBar);
    }
    // Reached only through a break. For example, if the progress bar lookup returns null, id is
    // R.id.progressBar and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
