/*
 * A factory that ignores the configuration and returns the shared NoCmpModule, so every call
 * yields the same instance.
 */
package se.synenia.media.reader.consentmanagement;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.consentmanagement.Cmp;


public final class NoCmpModuleFactory implements CmpModuleFactory<Cmp> {

  @NotNull
  public static final NoCmpModuleFactory INSTANCE;

  @NotNull
  @Override
  public ConsentManagementModule createModule(@Nullable Cmp configuration, @NotNull Application application) {
    Intrinsics.checkNotNullParameter(application, "application");
    return NoCmpModule.INSTANCE;
  }

  private NoCmpModuleFactory() {
  }

  static {
    INSTANCE = new NoCmpModuleFactory();
  }
}
