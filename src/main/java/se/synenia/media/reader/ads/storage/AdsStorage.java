package se.synenia.media.reader.ads.storage;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import se.synenia.domain.model.InterstitialAd;
import se.synenia.domain.model.TitleInterstitialAd;


/**
 * Local store for interstitial ads, one group per title.
 */
public interface AdsStorage {
    Single<TitleInterstitialAd> loadInterstitialAds(int titleId);
    Single<InterstitialAd> loadInterstitialAd(String id);

    /**
     * The Completion performs the save only once it is subscribed.
     */
    Completable saveInterstitialAds(TitleInterstitialAd ads);

    /**
     * Which entries get removed is decided by each implementation.
     */
    Completable clearOldItems();
}
