/*
 * Binds the replica overview spread layout. inflate loads it, and bind fetches two image views, a
 * loading FrameLayout and two labels by ID, then passes them to the private constructor. The root
 * itself doubles as replicaOverviewSpreadLayout, so getRoot and that field return the same object.
 * Lookup stops at the first absent child with a NullPointerException naming its ID.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.replica.ReplicaOverviewSpread;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class ReplicaOverviewSpreadBinding implements HasRootView {
  private final ReplicaOverviewSpread rootView;

  public final ImageView leftImageView;

  public final FrameLayout loadingView;

  /**
   * Same object as rootView; bind passes the cast root for both constructor parameters.
   */
  public final ReplicaOverviewSpread replicaOverviewSpreadLayout;

  public final ImageView rightImageView;

  public final TextView spreadLabelLeft;

  public final TextView spreadLabelRight;

  private ReplicaOverviewSpreadBinding(ReplicaOverviewSpread rootView, ImageView leftImageView,
      FrameLayout loadingView, ReplicaOverviewSpread replicaOverviewSpreadLayout,
      ImageView rightImageView, TextView spreadLabelLeft, TextView spreadLabelRight) {
    this.rootView = rootView;
    this.leftImageView = leftImageView;
    this.loadingView = loadingView;
    this.replicaOverviewSpreadLayout = replicaOverviewSpreadLayout;
    this.rightImageView = rightImageView;
    this.spreadLabelLeft = spreadLabelLeft;
    this.spreadLabelRight = spreadLabelRight;
  }

  @Override
  public ReplicaOverviewSpread getRoot() {
    return rootView;
  }

  public static ReplicaOverviewSpreadBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  public static ReplicaOverviewSpreadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below, so bind always receives
    // the inflated root rather than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.replica_overview_spread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReplicaOverviewSpreadBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.left_image_view;
      ImageView leftImageView = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = (FrameLayout) ColorParser.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root cast sits between lookups. If left_image_view and loading_view are found but the
      // root is not a ReplicaOverviewSpread, ClassCastException is thrown before right_image_view
      // is checked. This step never breaks to the missing-ID path.
      ReplicaOverviewSpread rootView_ = (ReplicaOverviewSpread) rootView;

      id = R.id.right_image_view;
      ImageView rightImageView = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      id = R.id.spread_label_left;
      TextView spreadLabelLeft = (TextView) ColorParser.findChildViewById(rootView, id);
      if (spreadLabelLeft == null) {
        break missingId;
      }

      id = R.id.spread_label_right;
      TextView spreadLabelRight = (TextView) ColorParser.findChildViewById(rootView, id);
      if (spreadLabelRight == null) {
        break missingId;
      }

      // rootView_ is passed twice, once as the root and once as replicaOverviewSpreadLayout.
      return new ReplicaOverviewSpreadBinding(rootView_, leftImageView, loadingView, rootView_,
          rightImageView, spreadLabelLeft, spreadLabelRight);
    }
    // For example, with both images and the loading view present but spread_label_left absent, id
    // is R.id.spread_label_left here and spread_label_right is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
