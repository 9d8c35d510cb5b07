/*
 * Routes a view click to one of many screen handlers through a single listener class: the
 * constructor stores a target object and an integer kind, and onClick switches on that kind to
 * decide what the target is cast to and which action runs. Some kinds call a static handler on the
 * target's class, while others carry out the steps inline, such as firing consent events, showing
 * a dialog or copying text to the clipboard. The kind and target must be chosen together, since a
 * mismatch fails at the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent;
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent;
import io.didomi.sdk.vendors.ctv.TVPreferencesDialogActivity;
import io.didomi.sdk.view.mobile.DidomiToggle;

import java.util.Objects;
import java.util.Timer;

import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.activity.SlideshowActivity;
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpSettingsDialog;
import se.synenia.media.reader.dialog.TtsModalDialog;
import se.synenia.media.reader.screens.archive.adapter.viewholder.CollapsibleTextViewHolder;
import se.synenia.media.reader.screens.instructions.InstructionsFragment;
import se.synenia.media.reader.screens.settings.SettingsFragment;
import se.synenia.media.reader.screens.settings.automaticdelete.AutomaticDeleteActivity;
import se.synenia.media.reader.screens.settings.automaticdownload.AutomaticDownloadsActivity;
import se.synenia.media.reader.screens.startpage.StartPageFragment;
import se.synenia.media.reader.screens.titlepage.TitlePageFragment;
import se.synenia.media.reader.widget.ReaderPageLayout;

public final class ReadMoreClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View p1) {
    // Kinds 1 to 20 each have their own branch, kind 0 leaves the switch and runs the code after
    // it, and any other value falls to default, so an unknown kind shares an article instead of
    // failing.
    switch (this.kind) {
      default:
        ReaderPageLayout.shareArticleFromButton((ReaderPageLayout)this.target, p1);
        return;
      case 20:
        TitlePageFragment.onOpenMyContentClicked((TitlePageFragment)this.target, p1);
        return;
      case 19:
        StartPageFragment.onOpenMyContentClick((StartPageFragment)this.target, p1);
        return;
      case 18:
        AutomaticDownloadsActivity.onHomeButtonClicked((AutomaticDownloadsActivity)this.target, p1);
        return;
      case 17:
        AutomaticDeleteActivity.onHomeButtonClick((AutomaticDeleteActivity)this.target, p1);
        return;
      case 16:
        SettingsFragment.openDebugSettings((SettingsFragment)this.target, p1);
        return;
      case 15:
        InstructionsFragment.onPreviousInstructionClick((InstructionsFragment)this.target, p1);
        return;
      case 14:
        CollapsibleTextViewHolder.onTextClicked((Function0)this.target, p1);
        return;
      case 13:
        TtsModalDialog.openGooglePlayTts((TtsModalDialog)this.target, p1);
        return;
      case 12:
        PrenlyCmpSettingsDialog.onApproveAllClick((PrenlyCmpSettingsDialog)this.target, p1);
        return;
      case 11:
        SlideshowActivity.onCloseButtonClick((SlideshowActivity)this.target, p1);
        return;
      case 10:
        ArticleReaderActivity.onFontSettingsClick((ArticleReaderActivity)this.target, p1);
        return;
      // Kind 9 checks that the target is not null, then passes the click to the view model's
      // button handler.
      case 9: {
        PurposesFragment purposesFragment = (PurposesFragment)this.target;
        PurposesFragment.Companion companion = PurposesFragment.Companion;
        Intrinsics.checkNotNullParameter(purposesFragment, "this$0");
        purposesFragment.getViewModel().handleButtonClick();
        return;
      }
      case 8: {
        NoticeFragment noticeFragment = (NoticeFragment)this.target;
        int layoutId = NoticeFragment.LAYOUT_ID;
        Intrinsics.checkNotNullParameter(noticeFragment, "this$0");
        NoticeModel noticeModel = noticeFragment.getNoticeModel();
        // The privacy-policy event fires before the host activity is looked up, so it is recorded
        // even when no activity listens.
        NoticeClickPrivacyPolicyEvent noticeClickPrivacyPolicyEvent = new NoticeClickPrivacyPolicyEvent();
        noticeModel.eventsRepository.triggerEvent(noticeClickPrivacyPolicyEvent);
        PrivacyPolicyListener listener = null;
        FragmentActivity activity = noticeFragment.getActivity();
        // The activity is told only if it implements PrivacyPolicyListener; a detached fragment
        // returns a null activity and the click then does nothing more.
        if (activity instanceof PrivacyPolicyListener)
          listener = (PrivacyPolicyListener)activity; 
        if (listener != null)
          listener.onPrivacyPolicyClicked(); 
        return;
      }
      case 7: {
        UserInfoItemHolder itemHolder = (UserInfoItemHolder)this.target;
        int viewType = UserInfoItemHolder.VIEW_TYPE;
        Intrinsics.checkNotNullParameter(itemHolder, "this$0");
        // The item callback must be PreferencesFragment.ItemCallback; any other type throws
        // ClassCastException, and a null callback throws at requireNonNull.
        PreferencesFragment.ItemCallback holder = (PreferencesFragment.ItemCallback)itemHolder.callback;
        Objects.requireNonNull(holder);
        UserInfoFragment.Companion companion = UserInfoFragment.Companion;
        // The user-info dialog is shown on the child fragment manager of the callback's fragment,
        // under a fixed tag.
        FragmentManager childFragmentManager = holder.fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        (new UserInfoFragment()).show(childFragmentManager, "io.didomi.dialog.USER_INFO");
        return;
      }
      case 6: {
        DidomiToggle didomiToggle = (DidomiToggle)this.target;
        int mode = DidomiToggle.A;
        Intrinsics.checkNotNullParameter(didomiToggle, "this$0");
        didomiToggle.a();
        return;
      }
      case 5: {
        // Kind 5 runs its steps in a fixed order: changes are committed, the save-choices event
        // fires, the choices are applied and only then is the dialog closed.
        TVPreferencesDialogActivity tVPreferencesDialogActivity = (TVPreferencesDialogActivity)this.target;
        int code = TVPreferencesDialogActivity.D;
        Intrinsics.checkNotNullParameter(tVPreferencesDialogActivity, "this$0");
        PreferencesModel preferencesModel = tVPreferencesDialogActivity.getPurposesModel();
        preferencesModel.commitChanges();
        PreferencesClickSaveChoicesEvent preferencesClickSaveChoicesEvent = new PreferencesClickSaveChoicesEvent();
        preferencesModel.eventsRepository.triggerEvent(preferencesClickSaveChoicesEvent);
        preferencesModel.applyChoices();
        preferencesModel.closeDialog();
        return;
      }
      case 4: {
        DisclosureFragment disclosureFragment = (DisclosureFragment)this.target;
        int layoutId = DisclosureFragment.LAYOUT_ID;
        Intrinsics.checkNotNullParameter(disclosureFragment, "this$0");
        DisclosureModel disclosureModel = disclosureFragment.getModel();
        // Kind 4 steps the disclosure index back by one and redraws with refresh(true); no lower
        // bound is checked here, so the model's setIndex decides what happens at index 0.
        disclosureModel.setIndex(disclosureModel.index - 1);
        disclosureFragment.refresh(true);
        return;
      }
      case 3: {
        ConsentNoticeView consentNoticeView = (ConsentNoticeView)this.target;
        Intrinsics.checkNotNullParameter(consentNoticeView, "this$0");
        // Kind 3 hands the click straight to the view's callback.
        consentNoticeView.callback.onClicked();
        return;
      }
      case 2: {
        UserInfoFragment userInfoFragment = (UserInfoFragment)this.target;
        UserInfoFragment.Companion companion = UserInfoFragment.Companion;
        Intrinsics.checkNotNullParameter(userInfoFragment, "this$0");
        // The icon and the text view are each used only when present, so a view that is not bound
        // skips its fade without failing.
        ImageView imageView = userInfoFragment.iconView;
        if (imageView != null)
          ButtonHelper.fadeOut(imageView, 50L, 0, 6); 
        TextView textView = userInfoFragment.textView;
        if (textView != null)
          ButtonHelper.fadeIn(textView); 
        Context context = userInfoFragment.requireContext();
        Object lock = ContextServices.LOCK;
        int sdk = Build.VERSION.SDK_INT;
        Object service = null;
        // From API 23 the clipboard service is looked up by class; below that its name comes from
        // the ServiceNames map, and a missing name leaves the service null.
        if (sdk >= 23) {
          service = ContextServices.Api23.getSystemService(context, ClipboardManager.class);
        } else {
          String serviceName = (sdk >= 23) ? ContextServices.Api23.getSystemServiceName(context, ClipboardManager.class) : ContextServices.ServiceNames.NAMES.get(ClipboardManager.class);
          if (serviceName != null)
            service = context.getSystemService(serviceName); 
        } 
        ClipboardManager clipboardManager = (ClipboardManager)service;
        // The user-info text is copied only when a ClipboardManager was found, with the translated
        // title as the clip label.
        if (clipboardManager != null) {
          String title = TranslationHelper.getTranslation(userInfoFragment.getViewModel().translations, "user_information_title", null, null, null, 14, null);
          clipboardManager.setPrimaryClip(ClipData.newPlainText(title, userInfoFragment.getViewModel().userInfoText));
        } 
        View view = userInfoFragment.textView;
        if (view != null) {
          // Screen readers hear the translated copied message through the text view, when it
          // exists.
          String copied = TranslationHelper.getTranslation(userInfoFragment.getViewModel().translations, "user_information_copied", null, null, null, 14, null);
          view.announceForAccessibility(copied);
        } 
        // Any pending hide timer is cancelled first, so repeated clicks restart the 2000 ms
        // countdown rather than stacking several CopyFeedbackTask runs.
        Timer timer = userInfoFragment.hideTimer;
        if (timer != null)
          timer.cancel(); 
        timer = new Timer();
        timer.schedule(new CopyFeedbackTask(userInfoFragment), 2000L);
        userInfoFragment.hideTimer = timer;
        return;
      }
      case 1: {
        InfoBottomSheet infoBottomSheet = (InfoBottomSheet)this.target;
        InfoBottomSheet.Companion companion = InfoBottomSheet.Companion;
        Intrinsics.checkNotNullParameter(infoBottomSheet, "this$0");
        // Kind 1 only dismisses the bottom sheet.
        infoBottomSheet.dismiss();
        return;
      }
      // Kind 0 breaks out instead of returning, so it reaches the PinFragment code after the
      // switch.
      case 0:
        break;
    } 
    // Reached only for kind 0; every other case has returned already.
    PinFragment pinFragment = (PinFragment)this.target;
    int defaultInt = PinFragment.DEFAULT_INT;
    Intrinsics.checkNotNullParameter(pinFragment, "this$0");
    pinFragment.showAdditionalInfo();
  }
  
  /**
   * Target object of the click; its runtime type must match what the branch for kind casts it to.
   */
  public final Object target;
  
  /**
   * Selects the branch in onClick: 0 to 20 map to specific handlers, any other value shares an
   * article.
   */
  public final int kind;
  
  public ReadMoreClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
