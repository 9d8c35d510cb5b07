/*
 * Holds typed references to the listitem_radiobutton layout: one radio button found by ID, plus
 * the root ConstraintLayout, which doubles as the holder. Both inflate methods finish by calling
 * bind on the new view. bind builds the binding only when the radio button lookup returns non-null
 * and otherwise throws a NullPointerException naming the missing ID.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class ListitemRadiobuttonBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton itemRadioButton;

  @NonNull
  public final ConstraintLayout itemRadioButtonHolder;

  private ListitemRadiobuttonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton itemRadioButton,
      @NonNull ConstraintLayout itemRadioButtonHolder) {
    this.rootView = rootView;
    this.itemRadioButton = itemRadioButton;
    this.itemRadioButtonHolder = itemRadioButtonHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout parameters; attaching
    // happens below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRadiobuttonBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup either returns through the constructor or breaks out with id set to
    // R.id.item_radio_button, which is the only ID this method can report.
    missingId: {
      id = R.id.item_radio_button;
      RadioButton itemRadioButton = (RadioButton) ColorParser.findChildViewById(rootView, id);
      if (itemRadioButton == null) {
        break missingId;
      }

      // The holder is the root view cast to ConstraintLayout, so itemRadioButtonHolder and
      // getRoot() return the same object; a root of another type makes the cast throw
      // ClassCastException.
      ConstraintLayout itemRadioButtonHolder = (ConstraintLayout) rootView;

      return new ListitemRadiobuttonBinding((ConstraintLayout) rootView, itemRadioButton,
          itemRadioButtonHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
