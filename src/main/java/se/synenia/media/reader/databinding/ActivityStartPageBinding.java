/*
 * Holds typed references to the views of the activity_start_page layout, whose root is a
 * StartPageActivityRootLayout. inflate builds the tree and passes its root to bind. bind finds
 * each required child by id in a fixed order and throws a NullPointerException naming the first
 * one missing. One child is not kept as a plain view: it is wrapped in a
 * NoAppconfigErrorViewBinding, so the views inside it are reached through that nested binding.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.startpage.StartPageActivityRootLayout;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class ActivityStartPageBinding implements HasRootView {
  @NonNull
  private final StartPageActivityRootLayout rootView;

  @NonNull
  public final FrameLayout instructionsContainer;

  /**
   * Same object as the root, taken by a cast in bind rather than found by id.
   */
  @NonNull
  public final StartPageActivityRootLayout mainContainer;

  /**
   * Holds the nested binding built from the no_app_config_view child, not the child view itself.
   */
  @NonNull
  public final NoAppconfigErrorViewBinding noAppConfigView;

  @NonNull
  public final View splashScreen;

  @NonNull
  public final BottomNavigationView tabBar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityStartPageBinding(@NonNull StartPageActivityRootLayout rootView,
      @NonNull FrameLayout instructionsContainer, @NonNull StartPageActivityRootLayout mainContainer,
      @NonNull NoAppconfigErrorViewBinding noAppConfigView, @NonNull View splashScreen,
      @NonNull BottomNavigationView tabBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.instructionsContainer = instructionsContainer;
    this.mainContainer = mainContainer;
    this.noAppConfigView = noAppConfigView;
    this.splashScreen = splashScreen;
    this.tabBar = tabBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public StartPageActivityRootLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start_page, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id, so after a break id names the missing view and the later
    // checks are skipped. For example, a missing tab_bar is reported even when view_pager is also
    // missing.
    missingId: {
      id = R.id.instructions_container;
      FrameLayout instructionsContainer = ColorParser.findChildViewById(rootView, id);
      if (instructionsContainer == null) {
        break missingId;
      }

      // Cast rather than looked up. A root of another type throws a ClassCastException here,
      // before any later lookup runs.
      StartPageActivityRootLayout mainContainer = (StartPageActivityRootLayout) rootView;

      id = R.id.no_app_config_view;
      // Found as a plain View and checked for null before it is passed to the nested bind call
      // below.
      View noAppConfigView = ColorParser.findChildViewById(rootView, id);
      if (noAppConfigView == null) {
        break missingId;
      }
      // The included view is bound here, before splash_screen, tab_bar and view_pager are checked.
      // Whatever the nested bind does with its own views therefore happens ahead of those checks.
      NoAppconfigErrorViewBinding binding_noAppConfigView = NoAppconfigErrorViewBinding.bind(noAppConfigView);

      id = R.id.splash_screen;
      View splashScreen = ColorParser.findChildViewById(rootView, id);
      if (splashScreen == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      BottomNavigationView tabBar = ColorParser.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ColorParser.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The constructor receives the nested binding in place of the raw no_app_config_view.
      return new ActivityStartPageBinding((StartPageActivityRootLayout) rootView,
          instructionsContainer, mainContainer, binding_noAppConfigView, splashScreen, tabBar,
          viewPager);
    }
    // getResourceName turns the id into a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
