/*
 * Connects the settings screen layout to typed, non-null fields. inflate turns
 * R.layout.fragment_settings into a view tree and hands its root to bind. bind looks up each
 * required child by id, casts it to its widget type, and passes all results to the private
 * constructor. Rows such as the automatic delete, licences and voice buttons are exposed as
 * ItemSettingsBinding objects rather than raw views. bind is the only way to build an instance and
 * stops at the first absent id, so a returned binding never holds a null field; a wrong widget
 * type fails with ClassCastException at its cast instead.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentSettingsBinding implements HasRootView {
  /**
   * The layout's outermost view, kept private and handed out only through getRoot; bind casts it
   * to LinearLayout, so the layout's root element must be that type or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the ItemSettingsBinding built from the view with id automatic_delete_button, not that
   * view itself; the other ItemSettingsBinding fields are built the same way from their own ids.
   */
  @NonNull
  public final ItemSettingsBinding automaticDeleteButton;

  @NonNull
  public final ItemSettingsBinding automaticDownloadButton;

  @NonNull
  public final ConstraintLayout background1;

  @NonNull
  public final ConstraintLayout background2;

  @NonNull
  public final ConstraintLayout background3;

  @NonNull
  public final TextView cacheSizeText;

  @NonNull
  public final ItemSettingsBinding cmpSettingsButton;

  @NonNull
  public final TextView copyErrorButton;

  @NonNull
  public final ConstraintLayout deleteDownloadsButton;

  @NonNull
  public final TextView deleteDownloadsText;

  @NonNull
  public final TextView downloadsText;

  @NonNull
  public final ConstraintLayout holderTts;

  @NonNull
  public final ItemSettingsBinding licencesButton;

  @NonNull
  public final ConstraintLayout loginButton;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final ItemSettingsBinding policyButton;

  @NonNull
  public final ItemSettingsBinding rateAppButton;

  @NonNull
  public final TextView restorePurchasesButton;

  /**
   * Same object as rootView: bind takes it by casting the root instead of looking up an id, so it
   * can never be the cause of a missing-view error.
   */
  @NonNull
  public final LinearLayout settingsRootView;

  @NonNull
  public final ConstraintLayout settingsTopBar;

  @NonNull
  public final ItemSettingsBinding showInstructionsButton;

  @NonNull
  public final TextView supportText;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView ttsText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final ItemSettingsBinding voiceButton;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSettingsBinding automaticDeleteButton,
      @NonNull ItemSettingsBinding automaticDownloadButton,
      @NonNull ConstraintLayout background1, @NonNull ConstraintLayout background2,
      @NonNull ConstraintLayout background3, @NonNull TextView cacheSizeText,
      @NonNull ItemSettingsBinding cmpSettingsButton, @NonNull TextView copyErrorButton,
      @NonNull ConstraintLayout deleteDownloadsButton, @NonNull TextView deleteDownloadsText,
      @NonNull TextView downloadsText, @NonNull ConstraintLayout holderTts,
      @NonNull ItemSettingsBinding licencesButton, @NonNull ConstraintLayout loginButton,
      @NonNull TextView loginText, @NonNull SwitchCompat notificationSwitch,
      @NonNull ItemSettingsBinding policyButton, @NonNull ItemSettingsBinding rateAppButton,
      @NonNull TextView restorePurchasesButton, @NonNull LinearLayout settingsRootView,
      @NonNull ConstraintLayout settingsTopBar,
      @NonNull ItemSettingsBinding showInstructionsButton, @NonNull TextView supportText,
      @NonNull TextView titleLabel, @NonNull TextView ttsText, @NonNull TextView userNameText,
      @NonNull TextView versionText, @NonNull ItemSettingsBinding voiceButton) {
    this.rootView = rootView;
    this.automaticDeleteButton = automaticDeleteButton;
    this.automaticDownloadButton = automaticDownloadButton;
    this.background1 = background1;
    this.background2 = background2;
    this.background3 = background3;
    this.cacheSizeText = cacheSizeText;
    this.cmpSettingsButton = cmpSettingsButton;
    this.copyErrorButton = copyErrorButton;
    this.deleteDownloadsButton = deleteDownloadsButton;
    this.deleteDownloadsText = deleteDownloadsText;
    this.downloadsText = downloadsText;
    this.holderTts = holderTts;
    this.licencesButton = licencesButton;
    this.loginButton = loginButton;
    this.loginText = loginText;
    this.notificationSwitch = notificationSwitch;
    this.policyButton = policyButton;
    this.rateAppButton = rateAppButton;
    this.restorePurchasesButton = restorePurchasesButton;
    this.settingsRootView = settingsRootView;
    this.settingsTopBar = settingsTopBar;
    this.showInstructionsButton = showInstructionsButton;
    this.supportText = supportText;
    this.titleLabel = titleLabel;
    this.ttsText = ttsText;
    this.userNameText = userNameText;
    this.versionText = versionText;
    this.voiceButton = voiceButton;
  }

  /**
   * Satisfies HasRootView by returning the inflated LinearLayout, which is the view to add to a
   * hierarchy when inflate was called without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are not applied and nothing is attached; the caller supplies params when
    // adding getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted: parent only supplies layout params
    // here, and inflating with attach on would return parent instead of the layout root that bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation, so attachToParent true requires a non-null
      // parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    // bind runs in both cases and after addView, so a layout with a missing id still throws even
    // though its root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in field-name order, so when several ids are absent the one reported is
      // whichever comes first in this sequence.
      id = R.id.automatic_delete_button;
      // findOptionalView yields null for an absent id instead of throwing, which is what every
      // null check below relies on to reach the error path.
      View automaticDeleteButton = ColorParser.findOptionalView(rootView, id);
      if (automaticDeleteButton == null) {
        break missingId;
      }
      // The row is wrapped with ItemSettingsBinding.bind right after its own null check; only the
      // resulting binding is kept, and the raw view is not stored in any field.
      ItemSettingsBinding binding_automaticDeleteButton = ItemSettingsBinding.bind(automaticDeleteButton);

      id = R.id.automatic_download_button;
      View automaticDownloadButton = ColorParser.findOptionalView(rootView, id);
      if (automaticDownloadButton == null) {
        break missingId;
      }
      ItemSettingsBinding binding_automaticDownloadButton = ItemSettingsBinding.bind(automaticDownloadButton);

      id = R.id.background_1;
      // The cast assumes the layout declares this id as a ConstraintLayout or subclass; any other
      // widget type throws ClassCastException here rather than the missing-view error.
      ConstraintLayout background1 = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (background1 == null) {
        break missingId;
      }

      id = R.id.background_2;
      ConstraintLayout background2 = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (background2 == null) {
        break missingId;
      }

      id = R.id.background_3;
      ConstraintLayout background3 = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (background3 == null) {
        break missingId;
      }

      id = R.id.cache_size_text;
      TextView cacheSizeText = (TextView) ColorParser.findOptionalView(rootView, id);
      if (cacheSizeText == null) {
        break missingId;
      }

      id = R.id.cmp_settings_button;
      View cmpSettingsButton = ColorParser.findOptionalView(rootView, id);
      if (cmpSettingsButton == null) {
        break missingId;
      }
      ItemSettingsBinding binding_cmpSettingsButton = ItemSettingsBinding.bind(cmpSettingsButton);

      id = R.id.copy_error_button;
      TextView copyErrorButton = (TextView) ColorParser.findOptionalView(rootView, id);
      if (copyErrorButton == null) {
        break missingId;
      }

      id = R.id.delete_downloads_button;
      ConstraintLayout deleteDownloadsButton = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (deleteDownloadsButton == null) {
        break missingId;
      }

      id = R.id.delete_downloads_text;
      TextView deleteDownloadsText = (TextView) ColorParser.findOptionalView(rootView, id);
      if (deleteDownloadsText == null) {
        break missingId;
      }

      id = R.id.downloads_text;
      TextView downloadsText = (TextView) ColorParser.findOptionalView(rootView, id);
      if (downloadsText == null) {
        break missingId;
      }

      id = R.id.holder_tts;
      ConstraintLayout holderTts = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (holderTts == null) {
        break missingId;
      }

      id = R.id.licences_button;
      View licencesButton = ColorParser.findOptionalView(rootView, id);
      if (licencesButton == null) {
        break missingId;
      }
      ItemSettingsBinding binding_licencesButton = ItemSettingsBinding.bind(licencesButton);

      id = R.id.login_button;
      ConstraintLayout loginButton = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = (TextView) ColorParser.findOptionalView(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.notification_switch;
      // A SwitchCompat or subclass is required under this id; a different switch widget would fail
      // this cast.
      SwitchCompat notificationSwitch = (SwitchCompat) ColorParser.findOptionalView(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.policy_button;
      View policyButton = ColorParser.findOptionalView(rootView, id);
      if (policyButton == null) {
        break missingId;
      }
      ItemSettingsBinding binding_policyButton = ItemSettingsBinding.bind(policyButton);

      id = R.id.rate_app_button;
      View rateAppButton = ColorParser.findOptionalView(rootView, id);
      if (rateAppButton == null) {
        break missingId;
      }
      ItemSettingsBinding binding_rateAppButton = ItemSettingsBinding.bind(rateAppButton);

      id = R.id.restore_purchases_button;
      TextView restorePurchasesButton = (TextView) ColorParser.findOptionalView(rootView, id);
      if (restorePurchasesButton == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after all earlier lookups have succeeded, before settings_top_bar
      // is checked.
      LinearLayout settingsRootView = (LinearLayout) rootView;

      id = R.id.settings_top_bar;
      ConstraintLayout settingsTopBar = (ConstraintLayout) ColorParser.findOptionalView(rootView, id);
      if (settingsTopBar == null) {
        break missingId;
      }

      id = R.id.show_instructions_button;
      View showInstructionsButton = ColorParser.findOptionalView(rootView, id);
      if (showInstructionsButton == null) {
        break missingId;
      }
      ItemSettingsBinding binding_showInstructionsButton = ItemSettingsBinding.bind(showInstructionsButton);

      id = R.id.support_text;
      TextView supportText = (TextView) ColorParser.findOptionalView(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = (TextView) ColorParser.findOptionalView(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.tts_text;
      TextView ttsText = (TextView) ColorParser.findOptionalView(rootView, id);
      if (ttsText == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      TextView userNameText = (TextView) ColorParser.findOptionalView(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = (TextView) ColorParser.findOptionalView(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.voice_button;
      View voiceButton = ColorParser.findOptionalView(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }
      ItemSettingsBinding binding_voiceButton = ItemSettingsBinding.bind(voiceButton);

      // Reached only when every lookup succeeded; the root is cast again for the private field, so
      // rootView and settingsRootView refer to the same LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, binding_automaticDeleteButton,
          binding_automaticDownloadButton, background1, background2, background3, cacheSizeText,
          binding_cmpSettingsButton, copyErrorButton, deleteDownloadsButton, deleteDownloadsText,
          downloadsText, holderTts, binding_licencesButton, loginButton, loginText,
          notificationSwitch, binding_policyButton, binding_rateAppButton, restorePurchasesButton,
          settingsRootView, settingsTopBar, binding_showInstructionsButton, supportText, titleLabel,
          ttsText, userNameText, versionText, binding_voiceButton);
    }
    // Only the break statements reach here, so id still holds the lookup that failed: if
    // login_text is absent, id equals R.id.login_text and getResourceName returns its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A partly filled binding is never returned; callers get either every field set or this
    // exception, whose message ends with the failed resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
