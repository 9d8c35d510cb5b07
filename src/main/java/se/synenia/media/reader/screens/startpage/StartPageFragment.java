/*
 * Hosts the start page screen: it takes the start page data and checksums from the hosting
 * StartPageActivity, fills the StartPageView when the device is online, and otherwise shows a
 * connection error panel with retry and my-content actions. A StartPageViewModel scoped to the
 * activity drives the screen through streams subscribed in onStart and onResume, each bound to the
 * fragment's scope with AutoDispose. Handlers named onEventMainThread react to refresh,
 * remove-issue and lost-connection events. The activity reference is set in onAttach and cleared
 * in onDetach, and activity calls go through the null-guarded call helper.
 */
package se.synenia.media.reader.screens.startpage;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import com.jakewharton.rxbinding4.view.RxView;
import autodispose2.AutoDispose;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.concurrent.TimeUnit;

import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.StartPageData;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.databinding.DialogConnectionErrorBinding;
import se.synenia.media.reader.databinding.FragmentStartPageBinding;
import se.synenia.media.reader.event.StartPageAskRemoveIssueEvent;
import se.synenia.media.reader.event.net.NoInternetCause;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.job.DeleteOldStartPagesJob;
import se.synenia.media.reader.screens.ConnectionErrorViewUtil;
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerDialog;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.media.reader.utils.PrenlyDialogBuilder;
import se.synenia.media.reader.widget.startpage.HideSwipeToRefreshEvent;
import se.synenia.media.reader.widget.startpage.StartPageView;
import se.synenia.media.reader.widget.startpage.UpdateBannerImageEvent;

import unnamed.AppLogger;

public class StartPageFragment extends BaseFragment {

  private static final String TAG = "StartPageFragment";
  public FragmentStartPageBinding binding;
  private StartPageView startPageView = null;
  private StartPageActivity activity;
  /**
   * Kept from onCreate so that a later tryToInitialize, for example one triggered by
   * updateStartPage, can still pass the restored state to StartPageView.init.
   */
  private Bundle savedInstanceState = null;
  /**
   * Time of the last config fetch trigger; onResume compares it against a 30 minute window.
   */
  private long lastTimeUpdated = System.currentTimeMillis();
  /**
   * Singleton issue manager, used here only to delete a downloaded issue after the user confirms.
   */
  private final IssueManager issueManager;

  private StartPageViewModel viewModel;

  private View userTitlePickerButton;
  private View buttonStartMargin;

  public StartPageFragment() {
    issueManager = PrenlyIssueManager.getInstance();
  }

  public static StartPageFragment newInstance() {
    return new StartPageFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // If the host is another kind of context, activity stays null, so onCreate builds no view
    // model and every call(...) does nothing.
    if (context instanceof StartPageActivity) {
      this.activity = (StartPageActivity) context;
    } else {
      AppLogger.instance.error("Start page fragment must attach to StartPageActivity");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.savedInstanceState = savedInstanceState;
    lastTimeUpdated = System.currentTimeMillis();

    if (activity == null) {
      return;
    }

    // The provider is keyed on the activity, so this fragment gets the same view model instance as
    // anything else that asks the activity for it.
    viewModel = new ViewModelProvider(activity)
      .get(StartPageViewModel.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentStartPageBinding.inflate(inflater, container, false);
    startPageView = binding.getRoot();

    // Runs on view creation so the page is filled right away when the activity already holds data;
    // otherwise it returns early and waits for updateStartPage.
    tryToInitialize();
    return startPageView;
  }

  private void setupConnectionErrorView() {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    startPageView.destroy();
  }

  @Override public void onDetach() {
    super.onDetach();
    startPageView.onDetach();
    activity = null;
  }

  public void onEventMainThread(HideSwipeToRefreshEvent event) {
    if (startPageView != null) {
      startPageView.viewRefreshed();
    }
  }

  @Override public void onResume() {
    viewModel.startPageScreenResumed();

    // An empty page is treated as not loaded yet: hide the error panel, show the refresh
    // indicator, mark the activity's start page as not updated and force a config fetch.
    if (startPageView != null && startPageView.getEntries().size() == 0) {
      hideConnectionErrorView();
      startPageView.showRefresh();
      call(activity -> activity.setStartPageUpdated(false));
      call(activity -> activity.fetchAppConfig(true));
    }
    // Example: resumed 45 minutes after the last trigger, 45 > 30, so the no-argument
    // fetchAppConfig runs and the timestamp resets; resumed after 10 minutes, nothing is fetched.
    if (System.currentTimeMillis() - lastTimeUpdated > TimeUnit.MINUTES.toMillis(30L)) {
      call(StartPageActivity::fetchAppConfig);
      lastTimeUpdated = System.currentTimeMillis();
    }

    // Throttled clicks on the title picker button, bound to the fragment scope
    RxView.clicks(userTitlePickerButton)
      .throttleFirst(1, TimeUnit.SECONDS)
      .to(AutoDispose.autoDisposable(scope))
      .subscribe(click -> viewModel.userTitlePickerClicked());

    // Each emission from the view model opens the title picker dialog.
    viewModel.openUserTitlePickerFlow.to(AutoDispose.autoDisposable(scope))
      .subscribe(go -> showTitlePickerDialog());

    super.onResume();
  }

  public void reloadThumbnailsIfNeeded() {
    startPageView.reloadThumbnailsIfNeeded();
  }

  /**
   * When shown, the margin view is INVISIBLE so it still takes up space beside the button; when
   * hidden, both are GONE so neither takes space. The throws clause lets the method serve as the
   * subscriber callback.
   */
  private void setUserTitlePickerVisible(Boolean visible) throws Throwable {
    if (visible) {
      userTitlePickerButton.setVisibility(View.VISIBLE);
      buttonStartMargin.setVisibility(View.INVISIBLE);
    } else {
      userTitlePickerButton.setVisibility(View.GONE);
      buttonStartMargin.setVisibility(View.GONE);
    }
  }

  public void updateStartPage() {
    tryToInitialize();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Lets the start page view store its own state in the same bundle.
    startPageView.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
    // The view model's streams drive visibility of the title picker, full re-initialization, media
    // refresh and thumbnail reloads; each subscription ends with the fragment's scope.
    viewModel.showTitlePicker().to(AutoDispose.autoDisposable(scope))
      .subscribe(this::setUserTitlePickerVisible);
    viewModel.updateStartPageFlow.to(AutoDispose.autoDisposable(scope))
      .subscribe(go -> updateStartPage());
    viewModel.startPageMediaUpdatedFlow.to(AutoDispose.autoDisposable(scope))
      .subscribe(go -> startPageMediaUpdated());
    viewModel.reloadThumbnailsIfNeededFlow.to(AutoDispose.autoDisposable(scope))
      .subscribe(go -> reloadThumbnailsIfNeeded());
  }

  private void hideConnectionErrorView() {
    if (startPageView == null) {
      return;
    }
    // Posted to the main thread so callers on any thread can hide the panel.
    Dispatch.async.main(() -> {
      startPageView.findViewById(se.synenia.media.reader.R.id.no_internet_holder).setVisibility(View.GONE);
    });
  }

  public void startPageMediaUpdated() {
    // Posts a banner update before refreshing the downloaded media in the view.
    EventBus.getDefault().post(new UpdateBannerImageEvent());
    if (startPageView != null) {
      startPageView.setDownloadedstartpageMedia();
    }
  }

  public void onEventMainThread(StartPageAskRemoveIssueEvent event) {
    if (startPageView != null) {
      openRemoveIssueDialog(event.issueInfo);
    }

  }

  /**
   * With no context the fragment is not attached, so no dialog is built. OK deletes the issue and
   * closes the dialog; the other button only dismisses.
   */
  private void openRemoveIssueDialog(IssueInfo issueInfo) {
    if (getContext() == null) return;
    new PrenlyDialogBuilder(activity, getString(R.string.archive_delete_issue),
      getString(R.string.archive_delete_issue_sub),
      dialog -> deleteIssueAndDismiss(issueInfo, dialog), Dialog::dismiss)
      .setOkButtonContentDescription(getString(R.string.ok_delete_download)).show();
  }

  private void deleteIssueAndDismiss(IssueInfo issueInfo, Dialog dialog) {
    issueManager.deleteDownloadedIssue(issueInfo.getIdentifier());
    dialog.dismiss();
  }

  private void openMyContent(View startpage) {
    if (activity != null) {
      activity.openMyContentTab();
    }
  }

  /**
   * Connectivity is checked first, so an offline device gets the error panel even before data is
   * available. Start page data and its checksum are both required, while the titles checksum is
   * passed as it is.
   */
  private void tryToInitialize() {
    if (!ConnectivityUtils.isConnectedToInternet()) {
      showConnectionErrorView(NoInternetCause.NO_INTERNET, binding.noInternetHolder);
      return;
    }
    if (startPageView == null || activity == null) {
      return;
    }
    StartPageData startPageData = activity.getStartPageData();
    String startPageChecksum = activity.getStartPageChecksum();
    String startPageWithTitlesChecksum = activity.getStartPageWithTitlesChecksum();
    if (startPageData == null || startPageChecksum == null) {
      return;
    }
    startPageView.init(startPageChecksum, startPageWithTitlesChecksum, startPageData, savedInstanceState);

    // After init, the job gets the current checksum so it can tell the current start page apart
    // from older ones.
    new DeleteOldStartPagesJob(startPageChecksum).execute();
  }

  public void onEventMainThread(NoInternetConnectionEvent event) {
    startPageView.viewRefreshed();
    if (startPageView != null) {
      // Clears the rendered content and the entry list, so the next onResume finds zero entries
      // and starts a forced reload.
      LinearLayout linearLayout = startPageView.findViewById(se.synenia.media.reader.R.id.content_layout);
      linearLayout.removeAllViewsInLayout();
      startPageView.clearEntries();
    }
    showConnectionErrorView(event.cause, binding.noInternetHolder);
  }

  private void showConnectionErrorView(NoInternetCause cause, DialogConnectionErrorBinding errorBinding) {
    // Returns early when the panel is already visible, so repeated events do not rebuild it.
    if (startPageView == null || errorBinding.getRoot().getVisibility() == View.VISIBLE) {
      return;
    }

    Dispatch.async.main(() -> {
      displayConnectionErrorView(cause, errorBinding);
    });
  }

  private void displayConnectionErrorView(NoInternetCause cause, DialogConnectionErrorBinding errorBinding) {
    // Uses 0 as the tint when the fragment has no activity.
    int tabBarTintColor = activity != null ? activity.getTabBarTintColor() : 0;
    ConnectionErrorViewUtil.INSTANCE.displayConnectionErrorView(
      cause,
      errorBinding,
      this::retryConnection,
      this::openMyContent,
      tabBarTintColor
    );
  }

  /**
   * Forces a config fetch and hides the error panel so the refresh can repopulate the page.
   */
  private void retryConnection(View startpage) {
    call(activity -> activity.fetchAppConfig(true));
    hideConnectionErrorView();
  }

  public interface ActivityVoidCallback {
    void run(StartPageActivity activity);
  }

  /**
   * Runs the callback only while an activity is attached; after onDetach it does nothing.
   */
  private void call(ActivityVoidCallback callback) {
    if (activity != null) {
      callback.run(activity);
    }
  }

  private void showTitlePickerDialog() {
    UserTitlePickerDialog dialog = new UserTitlePickerDialog();
    // The child fragment manager ties the dialog to this fragment; "user_title" is its tag.
    dialog.show(getChildFragmentManager(), "user_title");
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupConnectionErrorView();
    // These views must be found here, before onResume subscribes to button clicks and onStart sets
    // their visibility.
    userTitlePickerButton = view.findViewById(se.synenia.media.reader.R.id.user_title_picker_button);
    buttonStartMargin = view.findViewById(se.synenia.media.reader.R.id.button_start_margin);
  }

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    // Returns empty creation extras instead of the default ones.
    return CreationExtras.Empty.INSTANCE;
  }
}
