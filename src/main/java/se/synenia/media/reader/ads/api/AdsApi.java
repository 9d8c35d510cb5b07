/*
 * Declares how interstitial ads are loaded asynchronously: either all of a title's ads as a
 * wrapped result, or a single ad looked up by id.
 */
package se.synenia.media.reader.ads.api;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import se.synenia.domain.model.InterstitialAd;
import se.synenia.domain.model.TitleInterstitialAd;
import se.synenia.domain.model.net.DataResult;


public interface AdsApi {
    Single<DataResult<TitleInterstitialAd>> loadInterstitialAds(int title);
    Maybe<InterstitialAd> loadInterstitialAd(int title, String adId);
}
