/*
 * Binds the start page text component. inflate loads the layout, and bind fetches two TextViews, a
 * separator view and a placeholder ImageView by ID, then wraps them with the RelativeLayout root.
 * The first absent child ends bind with a NullPointerException naming its ID.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class StartPageComponentTextBinding implements HasRootView {
  private final RelativeLayout rootView;

  public final TextView bodyTextView;

  public final TextView headerTextView;

  /**
   * A plain View with no cast in bind, so only its presence is required.
   */
  public final View separator;

  public final ImageView textComponentPlaceholder;

  private StartPageComponentTextBinding(RelativeLayout rootView, TextView bodyTextView,
      TextView headerTextView, View separator, ImageView textComponentPlaceholder) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.headerTextView = headerTextView;
    this.separator = separator;
    this.textComponentPlaceholder = textComponentPlaceholder;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static StartPageComponentTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StartPageComponentTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params since attachToRoot is false. Attachment is done below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.start_page_component_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StartPageComponentTextBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.body_text_view;
      TextView bodyTextView = (TextView) ColorParser.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView headerTextView = (TextView) ColorParser.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ColorParser.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_component_placeholder;
      ImageView textComponentPlaceholder = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (textComponentPlaceholder == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new StartPageComponentTextBinding((RelativeLayout) rootView, bodyTextView,
          headerTextView, separator, textComponentPlaceholder);
    }
    // For example, with separator absent, id is R.id.separator and text_component_placeholder is
    // not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
