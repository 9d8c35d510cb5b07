/*
 * Supplies modules for configurations handled outside the built-in factories. Only a DidomiCmp
 * configuration yields a module, delegated to DidomiCmpModuleFactory; every other value, including
 * null, yields null.
 */
package se.synenia.media.reader.consentmanagement;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.consentmanagement.DidomiCmp;


public final class CustomCmpModuleFactory {

  @NotNull
  public static final CustomCmpModuleFactory INSTANCE;

  @Nullable
  public final ConsentManagementModule tryCreateModule(@NotNull Application application, @Nullable Cmp configuration) {
    Intrinsics.checkNotNullParameter(application, "application");
    // Returning null tells CmpModuleFactory.Companion to fall back to the built-in factories.
    return configuration instanceof DidomiCmp ?
      DidomiCmpModuleFactory.INSTANCE.createModule((DidomiCmp) configuration, application) : null;
  }

  private CustomCmpModuleFactory() {
  }

  static {
    INSTANCE = new CustomCmpModuleFactory();
  }
}
