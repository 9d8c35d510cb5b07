/*
 * Wraps the font_button_layout layout, giving typed access to its ConstraintLayout root, a
 * Material button and a text view. inflate creates the tree and passes it to bind. bind looks up
 * the button first and the text second, then either returns a binding holding all three views or
 * throws a NullPointerException naming the first id that yields null.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FontButtonLayoutBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton fontSelectButton;

  @NonNull
  public final TextView fontSelectText;

  private FontButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton fontSelectButton, @NonNull TextView fontSelectText) {
    this.rootView = rootView;
    this.fontSelectButton = fontSelectButton;
    this.fontSelectText = fontSelectText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added with addView, so callers passing attachToParent true must
    // supply a non-null parent.
    View root = inflater.inflate(R.layout.font_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id being sought; for example, if only
    // the text is absent, id equals R.id.font_select_text when the message is built.
    missingId: {
      id = R.id.font_select_button;
      MaterialButton fontSelectButton = (MaterialButton) ColorParser.findOptionalView(rootView, id);
      if (fontSelectButton == null) {
        break missingId;
      }

      id = R.id.font_select_text;
      TextView fontSelectText = (TextView) ColorParser.findOptionalView(rootView, id);
      if (fontSelectText == null) {
        break missingId;
      }

      // The unchecked cast to ConstraintLayout runs only after both lookups succeed and throws
      // ClassCastException for a root of another type.
      return new FontButtonLayoutBinding((ConstraintLayout) rootView, fontSelectButton,
          fontSelectText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
