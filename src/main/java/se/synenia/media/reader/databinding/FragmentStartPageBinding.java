/*
 * Binds the start page layout, whose root is a StartPageView, to typed fields. inflate builds
 * R.layout.fragment_start_page and passes the root to bind. bind fetches each required child by
 * id, casts it, and wraps the no_internet_holder view in a DialogConnectionErrorBinding before
 * handing everything to the private constructor. The first absent id ends bind with a
 * NullPointerException naming it, so a returned binding has no null fields.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.startpage.StartPageView;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentStartPageBinding implements HasRootView {
  /**
   * The layout root, returned by getRoot; the same object is also exposed through the public
   * startPage field.
   */
  @NonNull
  private final StartPageView rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final View buttonStartMargin;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView logotype;

  /**
   * Holds the DialogConnectionErrorBinding built from the view with id no_internet_holder, not
   * that view itself.
   */
  @NonNull
  public final DialogConnectionErrorBinding noInternetHolder;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Not looked up by id: bind fills it by casting the root view to StartPageView.
   */
  @NonNull
  public final StartPageView startPage;

  @NonNull
  public final RelativeLayout startPageRelativeLayout;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ImageView userTitlePickerButton;

  private FragmentStartPageBinding(@NonNull StartPageView rootView,
      @NonNull ImageView backgroundImage, @NonNull View buttonStartMargin,
      @NonNull LinearLayout contentLayout, @NonNull ImageView logotype,
      @NonNull DialogConnectionErrorBinding noInternetHolder, @NonNull ScrollView scrollView,
      @NonNull StartPageView startPage, @NonNull RelativeLayout startPageRelativeLayout,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull ConstraintLayout topBar,
      @NonNull ImageView userTitlePickerButton) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.buttonStartMargin = buttonStartMargin;
    this.contentLayout = contentLayout;
    this.logotype = logotype;
    this.noInternetHolder = noInternetHolder;
    this.scrollView = scrollView;
    this.startPage = startPage;
    this.startPageRelativeLayout = startPageRelativeLayout;
    this.swipeToRefresh = swipeToRefresh;
    this.topBar = topBar;
    this.userTitlePickerButton = userTitlePickerButton;
  }

  @Override
  @NonNull
  public StartPageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes get no layout params and nothing is attached;
    // the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that bind receives the layout root rather than parent; parent
    // only supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_start_page, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here; because attaching
      // precedes bind, a later missing-id error leaves the root inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartPageBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = (ImageView) ColorParser.findOptionalView(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.button_start_margin;
      // Kept as a plain View, so any widget type under this id is accepted and no cast can fail
      // for it.
      View buttonStartMargin = ColorParser.findOptionalView(rootView, id);
      if (buttonStartMargin == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ColorParser.findOptionalView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.logotype;
      ImageView logotype = (ImageView) ColorParser.findOptionalView(rootView, id);
      if (logotype == null) {
        break missingId;
      }

      id = R.id.no_internet_holder;
      View noInternetHolder = ColorParser.findOptionalView(rootView, id);
      if (noInternetHolder == null) {
        break missingId;
      }
      // Wrapped immediately after its null check; only the resulting DialogConnectionErrorBinding
      // is stored.
      DialogConnectionErrorBinding binding_noInternetHolder = DialogConnectionErrorBinding.bind(noInternetHolder);

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ColorParser.findOptionalView(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a StartPageView throws
      // ClassCastException only after the six earlier lookups have succeeded.
      StartPageView startPage = (StartPageView) rootView;

      id = R.id.start_page_relative_layout;
      RelativeLayout startPageRelativeLayout = (RelativeLayout) ColorParser.findOptionalView(rootView, id);
      if (startPageRelativeLayout == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) ColorParser.findOptionalView(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.user_title_picker_button;
      ImageView userTitlePickerButton = (ImageView) ColorParser.findOptionalView(rootView, id);
      if (userTitlePickerButton == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so rootView and startPage end up as
      // the same object.
      return new FragmentStartPageBinding((StartPageView) rootView, backgroundImage,
          buttonStartMargin, contentLayout, logotype, binding_noInternetHolder, scrollView,
          startPage, startPageRelativeLayout, swipeToRefresh, topBar, userTitlePickerButton);
    }
    // Reached only by break, with id set to the failed lookup; for example, a layout without
    // top_bar produces a message ending in the resource name of R.id.top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
