/*
 * Defines what each consent backend offers: matching a configuration, showing intro and settings
 * dialogs, saying whether the intro is due, emitting status changes and answering consent checks
 * for a feature and its purposes.
 */
package se.synenia.media.reader.consentmanagement;

import io.reactivex.rxjava3.core.Observable;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.consentmanagement.Cmp;


public interface ConsentManagementModule {

  <C extends Cmp> boolean matchesConfiguration(C configuration);

  void displayCmpIntroDialog(@NotNull FragmentActivity activity);

  void displayCmpSettingsDialog(@NotNull FragmentActivity activity);

  boolean shouldDisplayConsentIntroDialog();

  @NotNull
  Observable<CmpModuleStatus> subscribeForCmpStatusChanges();

  boolean hasConsentFor(@NotNull Cmp.Feature feature, @NotNull List<? extends Cmp.Purpose> purposes);

  /**
   * These are the statuses a module emits through subscribeForCmpStatusChanges; the holder
   * forwards each one to its own stream.
   */
  public static enum CmpModuleStatus {
    INITIALIZED,
    CONSENTS_CHANGED,
    INVALIDATED;
  }
}
