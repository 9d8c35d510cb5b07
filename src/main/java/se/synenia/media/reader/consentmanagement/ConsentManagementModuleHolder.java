/*
 * Keeps one process-wide ConsentManagementModule and a ConsentChecker built over it, and exposes
 * both through static methods. init must store the Application before updateCmpModule needs to
 * build a module. A build happens on the first update and whenever the current module no longer
 * matches the new configuration. Each rebuild disposes the previous status subscription and pipes
 * the new module's statuses into one shared PublishSubject, so subscribers keep a single stream
 * across swaps. Until the first update the module is NoCmpModule, which grants every consent.
 */
package se.synenia.media.reader.consentmanagement;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.consentmanagement.FeatureByPurpose;
import se.synenia.domain.model.AppConfigResult;

import unnamed.AppLogger;

public final class ConsentManagementModuleHolder {

  /**
   * This is set by init. updateCmpModule throws an uninitialized-property exception if it is still
   * null when a module must be built.
   */
  private static Application application;
  @Nullable
  private static Disposable cmpChangesSubscription;
  @NotNull
  public static final ConsentManagementModuleHolder INSTANCE;
  @NotNull
  private static ConsentManagementModule consentManagementModule;
  @NotNull
  private static ConsentChecker consentChecker;
  @NotNull
  static final Subject<ConsentManagementModule.CmpModuleStatus> cmpUpdatesStream;

  @JvmStatic
  @NotNull
  public static final Observable<ConsentManagementModule.CmpModuleStatus> subscribeForConsentModuleStatusChanges() {
    // hide exposes the subject only as an Observable, so callers cannot push statuses into it.
    return cmpUpdatesStream.hide();
  }

  @JvmStatic
  public static final void updateCmpModule(@NotNull AppConfigResult appConfigResult) {
    Intrinsics.checkNotNullParameter(appConfigResult, "appConfigResult");
    Cmp cmpConfiguration;
    if (appConfigResult instanceof AppConfigResult.Success) {
      cmpConfiguration = ((AppConfigResult.Success) appConfigResult).getAppConfig().getCmp();
    } else if (appConfigResult instanceof AppConfigResult.Error) {
      // An error result counts as a null configuration, which the factory chain maps to
      // NoCmpModule.
      cmpConfiguration = null;
    } else {
      throw new NoWhenBranchMatchedException();
    }
    // Keep the current module while it still matches the configuration
    if (cmpChangesSubscription == null || !consentManagementModule.matchesConfiguration(cmpConfiguration)) {
      Disposable disposable = cmpChangesSubscription;
      if (disposable != null) {
        disposable.dispose();
      }
      CmpModuleFactory.Companion companion = CmpModuleFactory.COMPANION;
      Application application = ConsentManagementModuleHolder.application;
      if (application == null) {
        Intrinsics.throwUninitializedPropertyAccessException("application");
        throw null;
      }
      consentManagementModule = companion.createModule(cmpConfiguration, application);
      // A missing configuration or mapping falls back to a default FeatureByPurpose, so the
      // checker is never built with null.
      FeatureByPurpose featurePurposeMapping = cmpConfiguration != null ? cmpConfiguration.getFeatureByPurpose() : null;
      if (featurePurposeMapping == null) {
        featurePurposeMapping = new FeatureByPurpose();
      }
      consentChecker = new ConsentChecker(featurePurposeMapping, consentManagementModule);
      // Errors from the module's stream are logged. After an error that subscription ends, and
      // that module sends no further statuses to the shared stream.
      cmpChangesSubscription = consentManagementModule.subscribeForCmpStatusChanges().subscribe(
        status -> cmpUpdatesStream.onNext(status),
        t -> AppLogger.instance.error(t, "Error in holder subscription"));
    }
  }

  private ConsentManagementModuleHolder() {}

  @JvmStatic
  public static final void displayCmpIntroDialog(@NotNull FragmentActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    consentManagementModule.displayCmpIntroDialog(activity);
  }

  @JvmStatic
  public static final void displayCmpSettingsDialog(@NotNull FragmentActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    consentManagementModule.displayCmpSettingsDialog(activity);
  }

  static {
    INSTANCE = new ConsentManagementModuleHolder();
    // These static defaults let consent checks and dialog calls work before any update; with
    // NoCmpModule, consent checks return true.
    consentManagementModule = NoCmpModule.INSTANCE;
    consentChecker = new ConsentChecker(new FeatureByPurpose(), consentManagementModule);
    cmpUpdatesStream = PublishSubject.create();
  }

  @JvmStatic
  public static final boolean hasConsentForFeature(@NotNull Cmp.Feature feature) {
    Intrinsics.checkNotNullParameter(feature, "feature");
    return consentChecker.hasConsentForFeature(feature);
  }

  @JvmStatic
  public static final void init(@NotNull Application application) {
    Intrinsics.checkNotNullParameter(application, "application");
    ConsentManagementModuleHolder.application = application;
  }

  @JvmStatic
  public static final boolean isCmpEnabled() {
    // True only after updateCmpModule has installed a module other than NoCmpModule.
    return !(consentManagementModule instanceof NoCmpModule);
  }

  @JvmStatic
  public static final boolean shouldDisplayConsentIntroDialog() {
    return consentManagementModule.shouldDisplayConsentIntroDialog();
  }
}
