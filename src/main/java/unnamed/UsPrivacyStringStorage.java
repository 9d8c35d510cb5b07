/*
 * Stores consent in SharedPreferences as a four-character US privacy string under
 * IABUSPrivacy_String, and reads it back. The string is a fixed 1 followed by three Y/N flags.
 * They show whether consent was given, whether anything was disabled after consent, and whether
 * the app configuration's CCPA section has LSPA set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;

import io.didomi.sdk.ConsentToken;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UsPrivacyStringStorage implements ConsentStorage {
   @Override
   public final void saveConsent(
           @NotNull SharedPreferences sharedPreferences,
           int version,
           int previousVersion,
           @NotNull ConsentToken token,
           @NotNull AppConfiguration appConfig,
           @NotNull ConsentPolicy policy,
           @NotNull List<PublisherRestriction> publisherRestrictions,
           @NotNull String languageCode
   ) {
      Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
      Intrinsics.checkParameterIsNotNull(publisherRestrictions, "publisherRestrictions");
      Intrinsics.checkParameterIsNotNull(languageCode, "languageCode");
      String noticeGiven = PurposeBinder.isConsentGiven(token) ? "Y" : "N";
      String optedOut;
      // The opt-out flag can be Y only when the notice flag is Y. For example, consent given with
      // one disabled purpose and LSPA on gives 1YYY, while no consent gives 1NN followed by the
      // LSPA flag.
      if (PurposeBinder.isConsentGiven(token) && (!token.getDisabledPurposes().isEmpty() || !token.getDisabledLegitimatePurposes().isEmpty() || !token.getDisabledVendors().isEmpty() || !token.getDisabledLegitimateVendors().isEmpty())) {
         optedOut = "Y";
      } else {
         optedOut = "N";
      }

      AppConfiguration.Regulation.Ccpa ccpa = appConfig.getRegulation().getCcpa();
      String lspa;
      // A missing CCPA section counts as N.
      if (ccpa != null && ccpa.isLspa()) {
         lspa = "Y";
      } else {
         lspa = "N";
      }

      String usPrivacy = "1" + noticeGiven + optedOut + lspa;
      // apply writes to disk asynchronously; getConsentString returns null until a value has been
      // saved.
      sharedPreferences.edit().putString("IABUSPrivacy_String", usPrivacy).apply();
   }

   @Override
   @Nullable
   public final String getConsentString(@NotNull SharedPreferences sharedPreferences) {
      Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
      return sharedPreferences.getString("IABUSPrivacy_String", null);
   }

   @Override
   public final void clearConsent(@NotNull SharedPreferences sharedPreferences) {
      Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
   }

   @Override
   public final void setTokenFlag(@NotNull SharedPreferences sharedPreferences, boolean flag) {
      Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
   }

   @Override
   public final int getVersion() {
      return 1;
   }
}
