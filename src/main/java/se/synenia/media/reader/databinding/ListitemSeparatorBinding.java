/*
 * Wraps the listitem_separator layout, whose root view is itself the separator. No child lookups
 * take place, so bind only rejects a null view and stores the same view in both fields. The
 * inflate methods create the view, attach it to the parent if asked, and pass it to bind.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.HasRootView;

public final class ListitemSeparatorBinding implements HasRootView {
  @NonNull
  private final View rootView;

  @NonNull
  public final View separator;

  private ListitemSeparatorBinding(@NonNull View rootView, @NonNull View separator) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means parent only supplies layout parameters; the addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.listitem_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSeparatorBinding bind(@NonNull View rootView) {
    // Because nothing is looked up by ID, this explicit check is the only thing that stops a null
    // view from being wrapped.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The separator is the root itself, so separator and getRoot() return the same View.
    View separator = rootView;

    return new ListitemSeparatorBinding(rootView, separator);
  }
}
