/*
 * Wraps the document_fragment_vignette layout, exposing its LinearLayout root, a reader text view
 * and an underline view. inflate creates the tree and bind resolves both children by id. bind
 * returns the binding only when both are present and otherwise throws a NullPointerException built
 * from the resource name of the first id that yields null.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.ReaderTextView;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class DocumentFragmentVignetteBinding implements HasRootView {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReaderTextView textView;

  @NonNull
  public final View underline;

  private DocumentFragmentVignetteBinding(@NonNull LinearLayout rootView,
      @NonNull ReaderTextView textView, @NonNull View underline) {
    this.rootView = rootView;
    this.textView = textView;
    this.underline = underline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentFragmentVignetteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentFragmentVignetteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means a null parent is only acceptable
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.document_fragment_vignette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentFragmentVignetteBinding bind(@NonNull View rootView) {
    int id;
    // The text view is checked before the underline, so that order decides which id the error
    // reports when several are absent.
    missingId: {
      id = R.id.text_view;
      ReaderTextView textView = (ReaderTextView) ColorParser.findOptionalView(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ColorParser.findOptionalView(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // The unchecked cast to LinearLayout throws ClassCastException if the layout's root is of
      // another type.
      return new DocumentFragmentVignetteBinding((LinearLayout) rootView, textView, underline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
