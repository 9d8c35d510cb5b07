/*
 * Holds typed references to the views of the activity_replica layout, so callers reach them as
 * fields instead of repeated id lookups. A caller either inflates the layout through an inflate
 * overload, which hands the new root to bind, or passes an already inflated root straight to bind.
 * bind looks up each required child by id in a fixed order, stops at the first one not found and
 * throws a NullPointerException naming it. Otherwise it builds the binding through the private
 * constructor. All view fields are final and set once, so a binding stays tied to the one view
 * tree it was built from.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.MagicLayout;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class ActivityReplicaBinding implements HasRootView {
  /**
   * Root of the bound tree and the same object as replicaLayout, because bind uses the root view
   * for both.
   */
  @NonNull
  private final MagicLayout rootView;

  @NonNull
  public final MaterialCardView closeButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final ImageView icReplicaNext;

  @NonNull
  public final ImageView icReplicaPrev;

  @NonNull
  public final View nextPageView;

  @NonNull
  public final TextView pagenumLabel;

  @NonNull
  public final View prevPageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout replicaBrowseButton;

  /**
   * Not found by id: bind casts the root view itself, so this field and getRoot return one
   * instance.
   */
  @NonNull
  public final MagicLayout replicaLayout;

  @NonNull
  public final MaterialCardView replicaOverviewBrowseHolder;

  @NonNull
  public final MaterialCardView replicaOverviewButton;

  @NonNull
  public final MaterialCardView shareButton;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final View splitterLeft;

  @NonNull
  public final View splitterRight;

  @NonNull
  public final ViewPager viewPager;

  private ActivityReplicaBinding(@NonNull MagicLayout rootView,
      @NonNull MaterialCardView closeButton, @NonNull ImageView closeIcon,
      @NonNull Guideline guidelineMiddle, @NonNull ImageView icReplicaNext,
      @NonNull ImageView icReplicaPrev, @NonNull View nextPageView,
      @NonNull TextView pagenumLabel, @NonNull View prevPageView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout replicaBrowseButton,
      @NonNull MagicLayout replicaLayout, @NonNull MaterialCardView replicaOverviewBrowseHolder,
      @NonNull MaterialCardView replicaOverviewButton, @NonNull MaterialCardView shareButton,
      @NonNull ImageView shareIcon, @NonNull TextView shareText, @NonNull View splitterLeft,
      @NonNull View splitterRight, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeIcon = closeIcon;
    this.guidelineMiddle = guidelineMiddle;
    this.icReplicaNext = icReplicaNext;
    this.icReplicaPrev = icReplicaPrev;
    this.nextPageView = nextPageView;
    this.pagenumLabel = pagenumLabel;
    this.prevPageView = prevPageView;
    this.progressBar = progressBar;
    this.replicaBrowseButton = replicaBrowseButton;
    this.replicaLayout = replicaLayout;
    this.replicaOverviewBrowseHolder = replicaOverviewBrowseHolder;
    this.replicaOverviewButton = replicaOverviewButton;
    this.shareButton = shareButton;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
    this.splitterLeft = splitterLeft;
    this.splitterRight = splitterRight;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public MagicLayout getRoot() {
    // Returns the root that bind received, typed as MagicLayout; this is the view a caller sets as
    // content or attaches.
    return rootView;
  }

  @NonNull
  public static ActivityReplicaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplicaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is always left false here and done below, so the root is added at most once.
    View root = inflater.inflate(R.layout.activity_replica, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplicaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup sets id before searching, so when a break leaves this block, id holds the view
    // that was not found. For example, if close_icon is absent, the close_button check passes, id
    // becomes R.id.close_icon, the lookup yields null and the error names close_icon. When several
    // views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.close_button;
      // The variable's declared type sets the type of the view returned, and a null result counts
      // as a missing view.
      MaterialCardView closeButton = ColorParser.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ColorParser.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.guidelineMiddle;
      Guideline guidelineMiddle = ColorParser.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.icReplicaNext;
      ImageView icReplicaNext = ColorParser.findChildViewById(rootView, id);
      if (icReplicaNext == null) {
        break missingId;
      }

      id = R.id.icReplicaPrev;
      ImageView icReplicaPrev = ColorParser.findChildViewById(rootView, id);
      if (icReplicaPrev == null) {
        break missingId;
      }

      id = R.id.nextPageView;
      View nextPageView = ColorParser.findChildViewById(rootView, id);
      if (nextPageView == null) {
        break missingId;
      }

      id = R.id.pagenumLabel;
      TextView pagenumLabel = ColorParser.findChildViewById(rootView, id);
      if (pagenumLabel == null) {
        break missingId;
      }

      id = R.id.prevPageView;
      View prevPageView = ColorParser.findChildViewById(rootView, id);
      if (prevPageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ColorParser.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.replica_browse_button;
      ConstraintLayout replicaBrowseButton = ColorParser.findChildViewById(rootView, id);
      if (replicaBrowseButton == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it needs no null check. A root that is not a
      // MagicLayout ends in a ClassCastException here instead of the missing-view error.
      MagicLayout replicaLayout = (MagicLayout) rootView;

      id = R.id.replica_overview_browse_holder;
      MaterialCardView replicaOverviewBrowseHolder = ColorParser.findChildViewById(rootView, id);
      if (replicaOverviewBrowseHolder == null) {
        break missingId;
      }

      id = R.id.replica_overview_button;
      MaterialCardView replicaOverviewButton = ColorParser.findChildViewById(rootView, id);
      if (replicaOverviewButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialCardView shareButton = ColorParser.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ColorParser.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ColorParser.findChildViewById(rootView, id);
      if (shareText == null) {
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

      id = R.id.view_pager;
      ViewPager viewPager = ColorParser.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; the root is cast again to fill the
      // rootView field.
      return new ActivityReplicaBinding((MagicLayout) rootView, closeButton, closeIcon,
          guidelineMiddle, icReplicaNext, icReplicaPrev, nextPageView, pagenumLabel, prevPageView,
          progressBar, replicaBrowseButton, replicaLayout, replicaOverviewBrowseHolder,
          replicaOverviewButton, shareButton, shareIcon, shareText, splitterLeft, splitterRight,
          viewPager);
    }
    // getResourceName turns the numeric id into its resource name, in the form package:type/entry,
    // so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and both inflate overloads either return a
    // binding with every field set or fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
