/*
 * Contract for storing consent in SharedPreferences that the caller supplies. A save takes the
 * consent token together with two version numbers, the app configuration, the consent policy, the
 * publisher restrictions and a TC string. Reading the consent string back may yield null.
 */
package unnamed;

import android.content.SharedPreferences;

import io.didomi.sdk.ConsentToken;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConsentStorage {
    void saveConsent(@NotNull SharedPreferences prefs, int syncedConsentVersion, int serverSideConsentVersion,
                     @NotNull ConsentToken token, @NotNull AppConfiguration appConfiguration,
                     @NotNull ConsentPolicy appConsents, @NotNull List<PublisherRestriction> appRestrictions,
                     @NotNull String tcStringV2);

    int getVersion();

    void clearConsent(@NotNull SharedPreferences prefs);

    void setTokenFlag(@NotNull SharedPreferences prefs, boolean flag);

    @Nullable
    String getConsentString(@NotNull SharedPreferences prefs);
}
