/*
 * Holds typed references to the listitem_title_value layout: hint, title and value texts, an icon,
 * a separator, and the root ConstraintLayout, which also serves as archivePage. The inflate
 * methods inflate the layout, optionally attach it, and call bind. bind looks up the five children
 * by resource ID in a fixed order. The binding is built only after all five lookups return
 * non-null; otherwise bind throws a NullPointerException naming the first ID that was not found.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class ListitemTitleValueBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout archivePage;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private ListitemTitleValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout archivePage, @NonNull TextView hintText,
      @NonNull ImageView iconView, @NonNull View separator, @NonNull TextView titleText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.archivePage = archivePage;
    this.hintText = hintText;
    this.iconView = iconView;
    this.separator = separator;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTitleValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTitleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false leaves attaching to the addView below, so parent is used only for
    // layout parameters.
    View root = inflater.inflate(R.layout.listitem_title_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTitleValueBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still set to the ID just tried, which the
    // code after the block turns into the error message.
    missingId: {
      // archivePage is the root cast to ConstraintLayout, taken before any lookup, so it is the
      // same object as getRoot(); a root of another type throws ClassCastException here.
      ConstraintLayout archivePage = (ConstraintLayout) rootView;

      // Lookups run in the order hint, icon, separator, title, value. If both the icon and the
      // title are missing, the error names R.id.icon_view, because that check comes first.
      id = R.id.hint_text;
      TextView hintText = (TextView) ColorParser.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.separator;
      // The separator is kept as a plain View, so any view type with this ID is accepted without a
      // cast.
      View separator = ColorParser.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ColorParser.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = (TextView) ColorParser.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ListitemTitleValueBinding((ConstraintLayout) rootView, archivePage, hintText,
          iconView, separator, titleText, valueText);
    }
    // getResourceName returns the full resource name of the ID that failed, and that name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
