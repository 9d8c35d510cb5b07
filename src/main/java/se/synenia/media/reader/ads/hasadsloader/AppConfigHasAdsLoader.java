/*
 * Decides whether a title shows ads by checking whether the title appears in the app
 * configuration's list of ad-enabled titles.
 */
package se.synenia.media.reader.ads.hasadsloader;

import io.reactivex.rxjava3.core.Single;
import java.util.List;

import se.synenia.domain.model.AppConfigResult;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;


public class AppConfigHasAdsLoader implements HasAdsLoader {

    private AppConfigurationManager appConfigurationManager;

    public AppConfigHasAdsLoader(AppConfigurationManager appConfigurationManager) {
        this.appConfigurationManager = appConfigurationManager;
    }

    @Override
    public Single<HasAdsResult> hasAds(final int title) {
        // Requests the configuration with false and takes only the first emitted result, so the
        // Single fails if the stream completes without one.
        return appConfigurationManager.requestAppConfiguration(false).map(appConfigResult -> {
            // An error result is answered as "no ads" instead of being passed on as an error.
            if (!appConfigResult.isError()) {
                AppConfigResult.Success success = (AppConfigResult.Success) appConfigResult;
                List<Integer> adEnabledTitles = success.getAppConfig().titlesWithAds;
                // A missing list counts as no ads; for example, title 5 matches only if 5 is in
                // the list.
                boolean hasAds = adEnabledTitles != null && adEnabledTitles.contains(title);
                return new HasAdsResult(title, hasAds);
            }
            return new HasAdsResult(title, false);
        }).firstOrError();
    }
}
