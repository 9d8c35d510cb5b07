/*
 * Connects consent status changes to Crashlytics collection by subscribing the shared status and
 * error consumers.
 */
package se.synenia.media.reader.reporting;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder;

import kotlin.jvm.JvmStatic;

public final class Crashlytics {
  @NotNull
  public static final Crashlytics INSTANCE = new Crashlytics();

  @JvmStatic
  public static final void init() {
    // The returned Disposable is not kept, so nothing here cancels the subscription, and each call
    // to init adds another one.
    ConsentManagementModuleHolder.subscribeForConsentModuleStatusChanges()
        .subscribe(CollectionStatusConsumer.INSTANCE, ErrorConsumer.INSTANCE);
  }

  private Crashlytics() {

  }

}
