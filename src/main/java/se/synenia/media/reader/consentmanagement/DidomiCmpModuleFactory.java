/*
 * Lazily creates one shared DidomiCmpModule and returns that same instance on every later call.
 * The first call's Application and configuration config build it; later configurations are not
 * read.
 */
package se.synenia.media.reader.consentmanagement;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.consentmanagement.DidomiCmp;


public final class DidomiCmpModuleFactory implements CmpModuleFactory<DidomiCmp> {

  @Nullable
  private static DidomiCmpModule instance;
  @NotNull
  public static final DidomiCmpModuleFactory INSTANCE;

  @NotNull
  @Override
  public ConsentManagementModule createModule(@NotNull DidomiCmp configuration, @NotNull Application application) {
    Intrinsics.checkNotNullParameter(configuration, "configuration");
    Intrinsics.checkNotNullParameter(application, "application");
    DidomiCmpModule didomiModule = instance;
    if (didomiModule == null) {
      // The lock is taken only while no instance exists, and the second read inside it keeps two
      // threads from both building a module.
      synchronized (this) {
        didomiModule = instance;
        if (didomiModule == null) {
          didomiModule = new DidomiCmpModule(application, configuration.getConfig());
          instance = didomiModule;
        }
      }
    }
    return didomiModule;
  }

  private DidomiCmpModuleFactory() {
  }

  static {
    INSTANCE = new DidomiCmpModuleFactory();
  }
}
