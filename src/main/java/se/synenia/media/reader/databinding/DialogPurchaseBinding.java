/*
 * Binds the views of R.layout.dialog_purchase to public final fields: a ConstraintLayout root with
 * its own content area, labels, a login button, a thumbnail, two LinearLayout holders for purchase
 * options, and an included top bar. inflate builds the tree and hands its root to bind. bind
 * resolves ten ids in order and wraps the top bar view in a nested DialogTopBarBinding. It
 * constructs the binding only when nothing is missing; the first missing id ends binding with a
 * NullPointerException naming that resource.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class DialogPurchaseBinding implements HasRootView {
  private final ConstraintLayout rootView;

  /**
   * Unlike the root, this is a separate child found by the content_view id, so it is a different
   * object from the one getRoot returns.
   */
  public final ConstraintLayout contentView;

  public final TextView instructionsLabel;

  public final Button loginButton;

  public final TextView loginLabel;

  public final TextView messageLabel;

  /**
   * The consumable and subscription holders are separate containers, each found by its own id and
   * each required.
   */
  public final LinearLayout purchaseConsumableHolder;

  public final LinearLayout purchaseSubscriptionHolder;

  public final ImageView thumbnailImage;

  public final TextView titleLabel;

  /**
   * A nested binding over the included top bar, built by DialogTopBarBinding.bind from the view
   * found under top_bar.
   */
  public final DialogTopBarBinding topBar;

  /**
   * Reached only from bind once every lookup is non-null, so no field of a built binding is null.
   */
  private DialogPurchaseBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ConstraintLayout contentView,
                                @NonNull TextView instructionsLabel, @NonNull Button loginButton,
                                @NonNull TextView loginLabel, @NonNull TextView messageLabel,
                                @NonNull LinearLayout purchaseConsumableHolder,
                                @NonNull LinearLayout purchaseSubscriptionHolder,
                                @NonNull ImageView thumbnailImage, @NonNull TextView titleLabel,
                                @NonNull DialogTopBarBinding topBar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.instructionsLabel = instructionsLabel;
    this.loginButton = loginButton;
    this.loginLabel = loginLabel;
    this.messageLabel = messageLabel;
    this.purchaseConsumableHolder = purchaseConsumableHolder;
    this.purchaseSubscriptionHolder = purchaseSubscriptionHolder;
    this.thumbnailImage = thumbnailImage;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so attaching happens once, through addView; a true
    // attachToParent with a null parent cannot be served.
    View root = inflater.inflate(R.layout.dialog_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchaseBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The ten lookups run in field order. For example, if thumbnail_image is missing, title_label
    // and top_bar are never searched, and thumbnail_image is the id reported.
    missingId: {
      id = R.id.content_view;
      ConstraintLayout contentView = (ConstraintLayout) ColorParser.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.instructions_label;
      TextView instructionsLabel = (TextView) ColorParser.findChildViewById(rootView, id);
      if (instructionsLabel == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = (Button) ColorParser.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_label;
      TextView loginLabel = (TextView) ColorParser.findChildViewById(rootView, id);
      if (loginLabel == null) {
        break missingId;
      }

      id = R.id.message_label;
      TextView messageLabel = (TextView) ColorParser.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.purchase_consumable_holder;
      LinearLayout purchaseConsumableHolder = (LinearLayout) ColorParser.findChildViewById(rootView, id);
      if (purchaseConsumableHolder == null) {
        break missingId;
      }

      id = R.id.purchase_subscription_holder;
      LinearLayout purchaseSubscriptionHolder = (LinearLayout) ColorParser.findChildViewById(rootView, id);
      if (purchaseSubscriptionHolder == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = (TextView) ColorParser.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The raw view is checked for null before it is wrapped, so a missing top bar is reported
      // under the top_bar id.
      View topBar = ColorParser.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      DialogTopBarBinding binding_topBar = DialogTopBarBinding.bind(topBar);

      // The root is cast to ConstraintLayout without a check; any other root type throws
      // ClassCastException here, after all lookups succeeded.
      return new DialogPurchaseBinding((ConstraintLayout) rootView, contentView, instructionsLabel,
          loginButton, loginLabel, messageLabel, purchaseConsumableHolder,
          purchaseSubscriptionHolder, thumbnailImage, titleLabel, binding_topBar);
    }
    // Only a break reaches this point; getResourceName turns the last id tried into the text of
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
