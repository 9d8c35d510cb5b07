package se.synenia.media.reader.consentmanagement;

import android.app.Application;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.consentmanagement.DidomiCmp;

import unnamed.IntrinsicChecks;

public final class CustomCmpModuleFactory {

  @NotNull
  public static final CustomCmpModuleFactory INSTANCE;

  @Nullable
  public final ConsentManagementModule tryCreateModule(@NotNull Application application, @Nullable Cmp configuration) {
    IntrinsicChecks.checkNotNullParameter(application, "application");
    return configuration instanceof DidomiCmp ?
      DidomiCmpModuleFactory.INSTANCE.createModule((DidomiCmp) configuration, application) : null;
  }

  private CustomCmpModuleFactory() {
  }

  static {
    INSTANCE = new CustomCmpModuleFactory();
  }
}
