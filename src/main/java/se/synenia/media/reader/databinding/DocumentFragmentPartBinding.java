/*
 * Wraps the document_fragment_part layout so callers get typed references to its RelativeLayout
 * root, a line view and a text container. Either inflate overload builds the view tree and hands
 * it to bind. bind resolves the two children by id and throws a NullPointerException naming the
 * first one it cannot find.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class DocumentFragmentPartBinding implements HasRootView {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  /**
   * Holds the same object as rootView, because bind takes it from the root itself rather than
   * looking it up by id.
   */
  @NonNull
  public final RelativeLayout partFragment;

  @NonNull
  public final LinearLayout textContainer;

  private DocumentFragmentPartBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull RelativeLayout partFragment, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.line = line;
    this.partFragment = partFragment;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentFragmentPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentFragmentPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout parameters, then adds
    // the root by hand; a null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.document_fragment_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentFragmentPartBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this block while id still holds that lookup's id,
    // so the message below names the first absent view in lookup order.
    missingId: {
      id = R.id.line;
      View line = ColorParser.findOptionalView(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a RelativeLayout fails here with ClassCastException
      // instead of the missing-view error.
      RelativeLayout partFragment = (RelativeLayout) rootView;

      id = R.id.text_container;
      LinearLayout textContainer = (LinearLayout) ColorParser.findOptionalView(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      return new DocumentFragmentPartBinding((RelativeLayout) rootView, line, partFragment,
          textContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
