/*
 * Keeps at most one PrenlyCmpModule and reuses it while it matches the incoming configuration.
 * Otherwise it releases that module and builds a new one over the storage that
 * PrenlyConsentStorage provides for the Application.
 */
package se.synenia.media.reader.consentmanagement;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.consentmanagement.PrenlyCmp;


public final class PrenlyCmpModuleFactory implements CmpModuleFactory<PrenlyCmp> {

  @Nullable
  private static PrenlyCmpModule instance;
  @NotNull
  public static final PrenlyCmpModuleFactory INSTANCE;

  @NotNull
  @Override
  public synchronized ConsentManagementModule createModule(@NotNull PrenlyCmp configuration, @NotNull Application application) {
    Intrinsics.checkNotNullParameter(configuration, "configuration");
    Intrinsics.checkNotNullParameter(application, "application");
    PrenlyCmpModule prenlyModule = instance;
    if (prenlyModule != null && prenlyModule.matchesConfiguration(configuration)) {
      return prenlyModule;
    }
    // The configuration changed, so the old module is released and replaced
    if (prenlyModule != null) {
      prenlyModule.release();
    }
    // The new module becomes the cached instance that the next call compares against.
    return instance = new PrenlyCmpModule(configuration, PrenlyConsentStorage.Companion.instance(application));
  }

  private PrenlyCmpModuleFactory() {
  }

  static {
    INSTANCE = new PrenlyCmpModuleFactory();
  }
}
