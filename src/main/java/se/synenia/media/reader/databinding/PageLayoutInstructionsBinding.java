/*
 * Holds typed references to the page_layout_instructions layout: a title text, a description text,
 * an image, and the root RelativeLayout. The inflate methods inflate the layout, optionally attach
 * it, and call bind. bind looks up the three children by resource ID. It builds the binding only
 * if all three are found and otherwise throws a NullPointerException naming the first missing ID.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class PageLayoutInstructionsBinding implements HasRootView {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  private PageLayoutInstructionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull ImageView imageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageLayoutInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLayoutInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false leaves attaching to the addView below; parent only provides layout
    // parameters.
    View root = inflater.inflate(R.layout.page_layout_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLayoutInstructionsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block while id still holds the ID just tried, and that ID
    // is reported after the block.
    missingId: {
      // Lookups go description, image, title. If the image and the title are both absent, the
      // error names R.id.image_view.
      id = R.id.description_text_view;
      TextView descriptionTextView = (TextView) ColorParser.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = (TextView) ColorParser.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups succeed; a root of another
      // type throws ClassCastException at this point rather than the missing-view exception.
      return new PageLayoutInstructionsBinding((RelativeLayout) rootView, descriptionTextView,
          imageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
