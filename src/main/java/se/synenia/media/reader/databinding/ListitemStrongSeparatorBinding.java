/*
 * Wraps the listitem_strong_separator layout, whose root view is the separator itself. No child
 * lookups take place: bind rejects a null view and stores the same view as both root and
 * separator. The inflate methods create the view from the layout, optionally add it to the parent,
 * and hand it to bind.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.HasRootView;

public final class ListitemStrongSeparatorBinding implements HasRootView {
  @NonNull
  private final View rootView;

  @NonNull
  public final View separator;

  private ListitemStrongSeparatorBinding(@NonNull View rootView, @NonNull View separator) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemStrongSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemStrongSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only provides layout parameters, and the
    // addView below attaches the view when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_strong_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemStrongSeparatorBinding bind(@NonNull View rootView) {
    // No IDs are searched here, so this check is the only guard against wrapping a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The separator is the root view, so separator and getRoot() refer to one object.
    View separator = rootView;

    return new ListitemStrongSeparatorBinding(rootView, separator);
  }
}
