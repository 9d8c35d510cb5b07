/*
 * Wraps the modal_button_primary layout, whose root view is a single Button. bind does no child
 * lookups: it rejects a null view, casts the root to Button, and stores it both as the root and as
 * buyButton. The inflate methods create the view, attach it to the parent when asked, and delegate
 * to bind.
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

public final class ModalButtonPrimaryBinding implements HasRootView {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button buyButton;

  private ModalButtonPrimaryBinding(@NonNull Button rootView, @NonNull Button buyButton) {
    this.rootView = rootView;
    this.buyButton = buyButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalButtonPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalButtonPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent gives layout parameters only, and the
    // addView below attaches when attachToParent is true.
    View root = inflater.inflate(R.layout.modal_button_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalButtonPrimaryBinding bind(@NonNull View rootView) {
    // With no ID lookups, this check is the only guard against a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // buyButton is the root cast to Button, so buyButton and getRoot() return the same object; a
    // root that is not a Button throws ClassCastException.
    Button buyButton = (Button) rootView;

    return new ModalButtonPrimaryBinding((Button) rootView, buyButton);
  }
}
