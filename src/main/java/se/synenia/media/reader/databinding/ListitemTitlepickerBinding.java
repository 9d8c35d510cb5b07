/*
 * Holds typed references to the listitem_titlepicker layout: a check image, an item text, and the
 * root ConstraintLayout, exposed again as archivePage. The inflate methods inflate the layout,
 * attach it only when asked, and pass it to bind. bind looks up the image and then the text by ID.
 * It returns a binding only if both are found and otherwise throws a NullPointerException naming
 * the ID that failed.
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

public final class ListitemTitlepickerBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout archivePage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView itemText;

  private ListitemTitlepickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout archivePage, @NonNull ImageView checkImage,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.archivePage = archivePage;
    this.checkImage = checkImage;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTitlepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTitlepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes layout parameters, and attaching is
    // left to the addView below.
    View root = inflater.inflate(R.layout.listitem_titlepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTitlepickerBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves this labeled block with id holding the ID that was searched, so the
    // lines after the block can report it.
    missingId: {
      // archivePage is the root view itself, not a child, so archivePage and getRoot() are the
      // same ConstraintLayout.
      ConstraintLayout archivePage = (ConstraintLayout) rootView;

      // The check image is tried before the item text, so when both are missing the error names
      // R.id.check_image.
      id = R.id.check_image;
      ImageView checkImage = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = (TextView) ColorParser.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new ListitemTitlepickerBinding((ConstraintLayout) rootView, archivePage, checkImage,
          itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
