/*
 * Wraps the modal_button_secondary layout, whose root view is a single Button. bind performs no
 * child lookups: it rejects a null view, casts the root to Button, and uses it both as the root
 * and as buyButton. The inflate methods create the view, optionally add it to the parent, and
 * delegate to bind.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.HasRootView;

public final class ModalButtonSecondaryBinding implements HasRootView {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button buyButton;

  private ModalButtonSecondaryBinding(@NonNull Button rootView, @NonNull Button buyButton) {
    this.rootView = rootView;
    this.buyButton = buyButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means parent supplies only layout parameters; the addView below
    // attaches the view if requested.
    View root = inflater.inflate(R.layout.modal_button_secondary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalButtonSecondaryBinding bind(@NonNull View rootView) {
    // No IDs are searched, so this explicit check is what rejects a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // buyButton is the root itself, so buyButton and getRoot() refer to the same Button; any other
    // root type makes the cast throw ClassCastException.
    Button buyButton = (Button) rootView;

    return new ModalButtonSecondaryBinding((Button) rootView, buyButton);
  }
}
