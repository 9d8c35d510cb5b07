/*
 * Turns consent status changes into the Crashlytics collection setting. Each status event makes
 * the consumer read the current consent for Crashlytics from the consent holder and turn
 * collection on or off to match. Lookup or setup failures are logged and not passed on.
 */
package se.synenia.media.reader.reporting;

import io.reactivex.rxjava3.functions.Consumer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.media.reader.consentmanagement.ConsentManagementModule;
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder;

import unnamed.AppLogger;

final class CollectionStatusConsumer<T> implements Consumer {
  public static final CollectionStatusConsumer INSTANCE = new CollectionStatusConsumer();

  public CollectionStatusConsumer() {
    super();
  }

  /**
   * This is the raw RxJava entry point. It casts to the typed overload, so any other event type
   * throws a ClassCastException.
   */
  @Override
  public void accept(Object obj) {
    this.accept((ConsentManagementModule.CmpModuleStatus) obj);
  }

  /**
   * The status value itself is ignored, and consent is read fresh from the holder on every event.
   */
  public final void accept(@NotNull ConsentManagementModule.CmpModuleStatus it) {
    try {
      FirebaseCrashlytics crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
      // A missing component throws here and is handled by the catch below.
      Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
      crashlytics.setCrashlyticsCollectionEnabled(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_CRASHLYTICS));
    } catch (Exception e) {
      AppLogger.instance.logError(e, "Exception while setting crashlyticsCollectionEnabled");
    }

  }
}
