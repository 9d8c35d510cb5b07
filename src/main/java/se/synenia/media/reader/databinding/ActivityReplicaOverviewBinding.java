/*
 * Holds typed references to the views of the activity_replica_overview layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind, and bind can also be
 * called on a tree inflated elsewhere. bind checks each required child by id in a fixed order,
 * leaves at the first one absent and throws a NullPointerException naming it. If all are found, it
 * hands them to the private constructor, and the fields stay fixed afterwards.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class ActivityReplicaOverviewBinding implements HasRootView {
  /**
   * Same object as replicaOverviewLayout, because bind uses the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animatedX;

  @NonNull
  public final ConstraintLayout backButton;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final ImageView icSpreadNext;

  @NonNull
  public final ImageView icSpreadPrev;

  @NonNull
  public final View nextSpreadView;

  @NonNull
  public final TextView partNameLabel;

  @NonNull
  public final View prevSpreadView;

  @NonNull
  public final ConstraintLayout replicaOverviewBrowseButton;

  @NonNull
  public final MaterialCardView replicaOverviewBrowseHolder;

  /**
   * Taken from the root by a cast, not by an id lookup, so it has no missing-view check of its
   * own.
   */
  @NonNull
  public final ConstraintLayout replicaOverviewLayout;

  @NonNull
  public final RecyclerView replicaOverviewRecyclerview;

  @NonNull
  public final View splitterLeft;

  @NonNull
  public final View splitterRight;

  private ActivityReplicaOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animatedX, @NonNull ConstraintLayout backButton,
      @NonNull Guideline guidelineMiddle, @NonNull ImageView icSpreadNext,
      @NonNull ImageView icSpreadPrev, @NonNull View nextSpreadView,
      @NonNull TextView partNameLabel, @NonNull View prevSpreadView,
      @NonNull ConstraintLayout replicaOverviewBrowseButton,
      @NonNull MaterialCardView replicaOverviewBrowseHolder,
      @NonNull ConstraintLayout replicaOverviewLayout,
      @NonNull RecyclerView replicaOverviewRecyclerview, @NonNull View splitterLeft,
      @NonNull View splitterRight) {
    this.rootView = rootView;
    this.animatedX = animatedX;
    this.backButton = backButton;
    this.guidelineMiddle = guidelineMiddle;
    this.icSpreadNext = icSpreadNext;
    this.icSpreadPrev = icSpreadPrev;
    this.nextSpreadView = nextSpreadView;
    this.partNameLabel = partNameLabel;
    this.prevSpreadView = prevSpreadView;
    this.replicaOverviewBrowseButton = replicaOverviewBrowseButton;
    this.replicaOverviewBrowseHolder = replicaOverviewBrowseHolder;
    this.replicaOverviewLayout = replicaOverviewLayout;
    this.replicaOverviewRecyclerview = replicaOverviewRecyclerview;
    this.splitterLeft = splitterLeft;
    this.splitterRight = splitterRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityReplicaOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplicaOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is left to the step below, so the root is
    // added once at most.
    View root = inflater.inflate(R.layout.activity_replica_overview, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplicaOverviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before every lookup, so after a break it still names the absent view. If
    // back_button is missing, animated_x passes, id becomes R.id.back_button and the error names
    // back_button. Only the first missing view in this order is reported.
    missingId: {
      id = R.id.animated_x;
      ImageView animatedX = ColorParser.findChildViewById(rootView, id);
      if (animatedX == null) {
        break missingId;
      }

      id = R.id.back_button;
      ConstraintLayout backButton = ColorParser.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.guidelineMiddle;
      Guideline guidelineMiddle = ColorParser.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.icSpreadNext;
      ImageView icSpreadNext = ColorParser.findChildViewById(rootView, id);
      if (icSpreadNext == null) {
        break missingId;
      }

      id = R.id.icSpreadPrev;
      ImageView icSpreadPrev = ColorParser.findChildViewById(rootView, id);
      if (icSpreadPrev == null) {
        break missingId;
      }

      id = R.id.nextSpreadView;
      View nextSpreadView = ColorParser.findChildViewById(rootView, id);
      if (nextSpreadView == null) {
        break missingId;
      }

      id = R.id.part_name_label;
      TextView partNameLabel = ColorParser.findChildViewById(rootView, id);
      if (partNameLabel == null) {
        break missingId;
      }

      id = R.id.prevSpreadView;
      View prevSpreadView = ColorParser.findChildViewById(rootView, id);
      if (prevSpreadView == null) {
        break missingId;
      }

      id = R.id.replica_overview_browse_button;
      ConstraintLayout replicaOverviewBrowseButton = ColorParser.findChildViewById(rootView, id);
      if (replicaOverviewBrowseButton == null) {
        break missingId;
      }

      id = R.id.replica_overview_browse_holder;
      MaterialCardView replicaOverviewBrowseHolder = ColorParser.findChildViewById(rootView, id);
      if (replicaOverviewBrowseHolder == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException rather than the
      // missing-view error.
      ConstraintLayout replicaOverviewLayout = (ConstraintLayout) rootView;

      id = R.id.replica_overview_recyclerview;
      RecyclerView replicaOverviewRecyclerview = ColorParser.findChildViewById(rootView, id);
      if (replicaOverviewRecyclerview == null) {
        break missingId;
      }

      id = R.id.splitter_left;
      View splitterLeft = ColorParser.findChildViewById(rootView, id);
      if (splitterLeft == null) {
        break missingId;
      }

      id = R.id.splitter_right;
      View splitterRight = ColorParser.findChildViewById(rootView, id);
      if (splitterRight == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found their views.
      return new ActivityReplicaOverviewBinding((ConstraintLayout) rootView, animatedX, backButton,
          guidelineMiddle, icSpreadNext, icSpreadPrev, nextSpreadView, partNameLabel,
          prevSpreadView, replicaOverviewBrowseButton, replicaOverviewBrowseHolder,
          replicaOverviewLayout, replicaOverviewRecyclerview, splitterLeft, splitterRight);
    }
    // The numeric id is turned into its resource name, in the form package:type/entry, for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind from ever returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
