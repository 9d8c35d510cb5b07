/*
 * Contract for storing interstitial ads locally. It covers lookup by title or by ad id, saving a
 * title's ads, and clearing old entries, all exposed as Rx sources.
 */
package se.synenia.media.reader.ads.storage;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import se.synenia.domain.model.InterstitialAd;
import se.synenia.domain.model.TitleInterstitialAd;


public interface AdsStorage {
    Maybe<TitleInterstitialAd> loadInterstitialAds(int titleId);
    Maybe<InterstitialAd> loadInterstitialAd(String id);

    Completable saveInterstitialAds(TitleInterstitialAd ads);

    Completable clearOldItems();
}
