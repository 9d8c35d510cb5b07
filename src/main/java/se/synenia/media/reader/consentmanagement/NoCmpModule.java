/*
 * Acts as the consent backend when none is configured. It shows no dialogs, never asks for the
 * intro dialog, grants consent for every feature and purpose, and reports one INITIALIZED status.
 */
package se.synenia.media.reader.consentmanagement;

import io.reactivex.rxjava3.core.Observable;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.consentmanagement.NoCmp;


public final class NoCmpModule implements ConsentManagementModule {

  @NotNull
  public static final NoCmpModule INSTANCE;

  @Override
  public <C extends Cmp> boolean matchesConfiguration(C configuration) {
    // Matching both NoCmp and null lets the holder keep this module across NoCmp configurations
    // and error results, which it turns into null.
    return configuration instanceof NoCmp || configuration == null;
  }

  @Override
  public void displayCmpIntroDialog(@NotNull FragmentActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
  }

  @Override
  public void displayCmpSettingsDialog(@NotNull FragmentActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
  }

  @Override
  public boolean shouldDisplayConsentIntroDialog() {
    return false;
  }

  @Override
  public boolean hasConsentFor(@NotNull Cmp.Feature feature, @NotNull List<? extends Cmp.Purpose> purposes) {
    Intrinsics.checkNotNullParameter(feature, "feature");
    Intrinsics.checkNotNullParameter(purposes, "purposes");
    // This always returns true, so ConsentChecker allows every feature while this module is
    // active.
    return true;
  }

  @NotNull
  @Override
  public Observable<CmpModuleStatus> subscribeForCmpStatusChanges() {
    // Emits INITIALIZED once and then completes, so the holder's stream sees one status each time
    // it switches to this module.
    return Observable.just(CmpModuleStatus.INITIALIZED);
  }

  private NoCmpModule() {
  }

  static {
    INSTANCE = new NoCmpModule();
  }
}
