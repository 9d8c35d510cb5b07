/*
 * Wraps the fragment_date_picker_dialog layout, giving typed references to its LinearLayout root,
 * a date picker, clear and save buttons and a title text. inflate builds the tree and hands it to
 * bind. bind treats the root itself as archivePage and then looks up the four remaining children
 * by id. It returns a binding holding all of them, or throws a NullPointerException naming the
 * first id whose lookup yields null.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentDatePickerDialogBinding implements HasRootView {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind obtains it by casting the root rather than by id lookup.
   */
  @NonNull
  public final LinearLayout archivePage;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView titleText;

  private FragmentDatePickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout archivePage, @NonNull Button clearButton,
      @NonNull DatePicker datePicker, @NonNull Button saveButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.archivePage = archivePage;
    this.clearButton = clearButton;
    this.datePicker = datePicker;
    this.saveButton = saveButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent contributes only layout parameters; addView then needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_date_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatePickerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before any child id is checked.
      LinearLayout archivePage = (LinearLayout) rootView;

      // Order of lookups is clear button, date picker, save button, then title; with several
      // absent, the earliest in that order is named in the error.
      id = R.id.clear_button;
      Button clearButton = (Button) ColorParser.findOptionalView(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.date_picker;
      DatePicker datePicker = (DatePicker) ColorParser.findOptionalView(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = (Button) ColorParser.findOptionalView(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ColorParser.findOptionalView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as archivePage, so both fields refer to
      // the same layout.
      return new FragmentDatePickerDialogBinding((LinearLayout) rootView, archivePage, clearButton,
          datePicker, saveButton, titleText);
    }
    // Only reachable through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
