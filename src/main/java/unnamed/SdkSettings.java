/*
 * Gathers SDK configuration from the Android context and init parameters: fixed API and SDK base
 * URLs, the SDK version string, the app package name, and a lazily chosen device-info source. The
 * device-info source is picked once, TV versus standard, and cached by the Lazy. isTvDevice reads
 * it during construction, so the choice is made before the constructor returns. Construction also
 * makes sure a random fallback id exists in shared preferences. It fails when a TV is detected but
 * the parameters do not enable TV support.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import io.didomi.sdk.DidomiInitializeParameters;

import java.util.UUID;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SdkSettings {
   @NotNull
   public final Context context;
   @NotNull
   public final ConsentStorage storage;
   @NotNull
   public final Lazy deviceInfoLazy;
   @NotNull
   public final String apiBaseUrl;
   @NotNull
   public final String packageName;
   @NotNull
   public final String sdkBaseUrl;
   @NotNull
   public final String sdkVersion;

   @Inject
   public SdkSettings(@NotNull Context context, @NotNull DidomiInitializeParameters parameters, @NotNull ConsentStorage storage) {
      super();
      this.context = context;
      this.storage = storage;
      // Resolved at most once; Kotlin's default lazy is synchronized, so concurrent first calls
      // share one instance.
      this.deviceInfoLazy = LazyKt.lazy((Function0)(new Function0() {
         @Override
         public final Object invoke() {
            UiModeManager uiModeManager = (UiModeManager)SdkSettings.this.context.getSystemService("uimode");
            boolean isTvDevice = false;
            // A missing UiModeManager counts as non-TV; mode type 4 is Android's television UI
            // mode.
            if (uiModeManager != null && uiModeManager.getCurrentModeType() == 4) {
               isTvDevice = true;
            }

            SdkSource deviceInfo;
            if (isTvDevice) {
               deviceInfo = (SdkSource)(new TvDeviceInfo());
            } else {
               deviceInfo = (SdkSource)(new SdkInfoProvider());
            }

            return deviceInfo;
         }
      }));
      SharedPreferences sharedPreferences = SharedPreferencesProvider.getPreferences(context);
      Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
      // Written only when absent, so the same id survives later constructions; apply() saves
      // asynchronously.
      if (sharedPreferences.getString("Didomi_Fallback_Id", (String)null) == null) {
         String fallbackId = UUID.randomUUID().toString();
         sharedPreferences.edit().putString("Didomi_Fallback_Id", fallbackId).apply();
      }

      this.apiBaseUrl = "https://mobile-1690.api.privacy-center.org/";
      String appPackageName = context.getPackageName();
      Intrinsics.checkNotNullExpressionValue(appPackageName, "context.packageName");
      this.packageName = appPackageName;
      this.sdkBaseUrl = "https://sdk.privacy-center.org/";
      this.sdkVersion = "1.69.0";
      // Calling isTvDevice here forces the lazy. The exception goes out unchecked through
      // sneakyThrow, so callers get a plain Exception although no throws clause declares it.
      if (this.isTvDevice() && !parameters.androidTvEnabled) {
         throw SdkSettings.<RuntimeException>sneakyThrow(new Exception("TV device detected, but androidTvEnabled parameter is false"));
      }
   }


   public final int getDrawableId(@Nullable String drawableName) {
      String name;
      // A null name is looked up as an empty name rather than failing.
      if (drawableName != null) {
         name = drawableName;
      } else {
         name = "";
      }

      Resources resources = this.context.getResources();
      String appPackageName = this.context.getPackageName();
      // getIdentifier returns 0 when the app package has no drawable of that name.
      return resources.getIdentifier(name, "drawable", appPackageName);
   }


   @NotNull
   public final SdkSource getDeviceInfo() {
      SdkSource deviceInfo = (SdkSource)this.deviceInfoLazy.getValue();
      return deviceInfo;
   }


   public final boolean isTvDevice() {
      // Depends only on the chosen source's sdk type; true just when it equals "sdk-ctv".
      return Intrinsics.areEqual(this.getDeviceInfo().getSdkType(), "sdk-ctv");
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

}
