/*
 * Implements the ads API on top of the repository that the factory singleton returns. Looking up
 * one ad reuses the title-wide request and scans its ads for a matching id.
 */
package se.synenia.media.reader.ads.api;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import java.util.Objects;

import se.synenia.domain.model.InterstitialAd;
import se.synenia.domain.model.TitleInterstitialAd;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.utils.RepositoryFactory;


/**
 * Routes api call to application.
 */
public class AdsRouterApi implements AdsApi {
    @Override
    public Single<DataResult<TitleInterstitialAd>> loadInterstitialAds(int title) {
        Single<DataResult<TitleInterstitialAd>> interstitialAds = RepositoryFactory.INSTANCE.obtainRepo().requestInterstitialAds(title);
        // If the repository returns no Single, this fails with a NullPointerException when the
        // call is made, not later at subscription.
        Objects.requireNonNull(interstitialAds);
        return Single.wrap(interstitialAds);
    }

    @Override
    public Maybe<InterstitialAd> loadInterstitialAd(final int title, final String id) {
        // Each lookup issues a fresh request for the title's full list and then searches it.
        return loadInterstitialAds(title).flatMapMaybe(
                dataResult -> {
                    TitleInterstitialAd titleInterstitialAd = dataResult.getData();
                    if (titleInterstitialAd != null) {
                        for (InterstitialAd loopedInterstitialAd : titleInterstitialAd.getInterstitialAds()){
                            // The ad's id is the receiver of equals, so a null id argument simply
                            // never matches.
                            if (loopedInterstitialAd.getId().equals(id)){
                                return Maybe.just(loopedInterstitialAd);
                            }
                        }
                    }
                    // When the result has no data or no ad matches, this is empty, so subscribers
                    // see completion without a value instead of an error.
                    return Maybe.empty();
                }
        );
    }
}
