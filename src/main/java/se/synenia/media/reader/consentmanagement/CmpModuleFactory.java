/*
 * Declares a factory contract that turns a Cmp configuration into a ConsentManagementModule, plus
 * a companion that picks among the concrete factories. The companion first asks
 * CustomCmpModuleFactory. If that returns nothing, it uses PrenlyCmpModuleFactory for a PrenlyCmp
 * and NoCmpModuleFactory for anything else, including null.
 */
package se.synenia.media.reader.consentmanagement;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.consentmanagement.PrenlyCmp;


public interface CmpModuleFactory<T extends Cmp> {

  @NotNull
  ConsentManagementModule createModule(T configuration, @NotNull Application application);

  @NotNull
  Companion COMPANION = Companion.$$INSTANCE;

  final class Companion implements CmpModuleFactory<Cmp> {

    public final static Companion $$INSTANCE = new Companion();

    @NotNull
    @Override
    public ConsentManagementModule createModule(@Nullable Cmp configuration, @NotNull Application application) {
      ConsentManagementModule consentManagementModule;
      Intrinsics.checkNotNullParameter(application, "application");
      // Custom modules take precedence over the built-in ones
      consentManagementModule = CustomCmpModuleFactory.INSTANCE.tryCreateModule(application, configuration);
      if (consentManagementModule == null) {
        // This runs only when the custom factory returned null. A null configuration fails the
        // instanceof test, so it falls through to NoCmpModuleFactory.
        consentManagementModule = configuration instanceof PrenlyCmp ?
          PrenlyCmpModuleFactory.INSTANCE.createModule((PrenlyCmp) configuration, application) :
          NoCmpModuleFactory.INSTANCE.createModule(configuration, application);
      }
      return consentManagementModule;
    }

    private Companion() {
    }
  }
}
