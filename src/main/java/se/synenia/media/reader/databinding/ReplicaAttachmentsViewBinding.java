/*
 * Binds the replica attachments layout to typed references. inflate loads the layout and hands its
 * root to bind. bind looks up four AdaptiveImageView children by ID and only then builds the
 * binding through the private constructor. A missing child stops bind with a NullPointerException
 * naming that ID, so every binding object holds four non-null slots.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.synenia.media.reader.R;
import se.synenia.media.reader.replica.ReplicaAttachmentsView;
import se.synenia.media.reader.widget.AdaptiveImageView;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class ReplicaAttachmentsViewBinding implements HasRootView {
  private final ReplicaAttachmentsView rootView;

  public final AdaptiveImageView slot1;

  public final AdaptiveImageView slot2;

  public final AdaptiveImageView slot3;

  public final AdaptiveImageView slot4;

  private ReplicaAttachmentsViewBinding(ReplicaAttachmentsView rootView,
      AdaptiveImageView slot1, AdaptiveImageView slot2, AdaptiveImageView slot3,
      AdaptiveImageView slot4) {
    this.rootView = rootView;
    this.slot1 = slot1;
    this.slot2 = slot2;
    this.slot3 = slot3;
    this.slot4 = slot4;
  }

  @Override
  public ReplicaAttachmentsView getRoot() {
    return rootView;
  }

  public static ReplicaAttachmentsViewBinding inflate(LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  public static ReplicaAttachmentsViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // while returning the inflated view itself rather than the parent. The view is then added by
    // hand only when asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.replica_attachments_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReplicaAttachmentsViewBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.slot1;
      AdaptiveImageView slot1 = (AdaptiveImageView) ColorParser.findChildViewById(rootView, id);
      if (slot1 == null) {
        break missingId;
      }

      id = R.id.slot2;
      AdaptiveImageView slot2 = (AdaptiveImageView) ColorParser.findChildViewById(rootView, id);
      if (slot2 == null) {
        break missingId;
      }

      id = R.id.slot3;
      AdaptiveImageView slot3 = (AdaptiveImageView) ColorParser.findChildViewById(rootView, id);
      if (slot3 == null) {
        break missingId;
      }

      id = R.id.slot4;
      AdaptiveImageView slot4 = (AdaptiveImageView) ColorParser.findChildViewById(rootView, id);
      if (slot4 == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so a root that is not a
      // ReplicaAttachmentsView throws ClassCastException here rather than the missing-view error.
      return new ReplicaAttachmentsViewBinding((ReplicaAttachmentsView) rootView, slot1, slot2,
          slot3, slot4);
    }
    // id still holds the last ID tried. For example, with slot1 and slot2 found and slot3 absent
    // it is R.id.slot3, slot4 is never looked up, and getResourceName gives the full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
