/*
 * Keeps interstitial ads in a database data source and bounds queries by a window of one cache
 * duration either side of the time manager's current timestamp. Reads and writes are wrapped as
 * Maybe and Completable sources, so the database work runs only on subscription and on whatever
 * scheduler the subscriber chooses. Both window bounds are recomputed from the current time on
 * every query or cleanup, so they move with the clock.
 */
package se.synenia.media.reader.ads.storage;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import se.synenia.domain.model.InterstitialAd;
import se.synenia.domain.model.TitleInterstitialAd;
import se.synenia.media.reader.database.AdsDataSource;
import se.synenia.media.reader.time.TimeManager;

import unnamed.AppLogger;

public class AdsDbStorage implements AdsStorage {
    private final static String TAG = "AdsDbStorage";
    /**
     * This is added to and subtracted from the time manager's timestamps directly, so it must
     * share their unit.
     */
    private final static long CACHE_DURATION = 60 * 60; // 1 hour

    private AdsDataSource adsDataSource;
    private TimeManager timeManager;

    public AdsDbStorage(TimeManager timeManager) {
        // Uses a newly created data source; the two-argument constructor lets the caller supply
        // one instead.
        this(timeManager, new AdsDataSource());
    }

    public AdsDbStorage(TimeManager timeManager, AdsDataSource adsDataSource){
        this.timeManager = timeManager;
        this.adsDataSource = adsDataSource;
    }

    @Override
    public Maybe<TitleInterstitialAd> loadInterstitialAds(final int titleId) {
        // When the data source returns null, the Maybe finishes without emitting a value.
        return Maybe.create(emitter -> {
            // With a current time of 10000, the bounds passed are 6400 and 13600.
            TitleInterstitialAd interstitialAds = adsDataSource.getAds(titleId, staleItemsUnixTime(), invalidItemsUnixTime());
            if (interstitialAds != null && !emitter.isDisposed()) {
                emitter.onSuccess(interstitialAds);
            }
            // Under the Maybe contract, onComplete after onSuccess is ignored, so calling it in
            // every case is harmless.
            emitter.onComplete();
        });
    }

    @Override
    public Maybe<InterstitialAd> loadInterstitialAd(final String id) {
        return Maybe.create(emitter -> {
           loadCachedInterstitialAd(id, emitter);
        });
    }

    @Override
    public Completable saveInterstitialAds(final TitleInterstitialAd responseData) {
        return Completable.fromAction(() -> saveAdsToDatabase(responseData));
    }

    @Override
    public Completable clearOldItems() {
        return Completable.fromAction(this::removeStaleItems);
    }

    private void saveAdsToDatabase(TitleInterstitialAd ad) {
        // Stamps the saved ads with the current timestamp.
        adsDataSource.saveAds(ad, timeManager.getCurrentUnixTimestamp());
    }

    private void removeStaleItems()  {
        // Exceptions are logged and swallowed, so the returned Completable completes normally even
        // when clearing fails.
        try {
            int count = adsDataSource.clearEntriesRange(staleItemsUnixTime(), invalidItemsUnixTime());
            if (count > 0) {
                AppLogger.INSTANCE.log("Removed " + count + " ads from database");
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.logException(e, "Failed to remove cached ads");
        }
    }

    private void loadCachedInterstitialAd(final String adId, MaybeEmitter<InterstitialAd> singleEmitter) {

        InterstitialAd interstitialAd = adsDataSource.getInterstitialAd(adId);
        // Nothing is emitted if the subscriber has already disposed.
        if (interstitialAd != null && !singleEmitter.isDisposed()) {
            singleEmitter.onSuccess(interstitialAd);
        }
        singleEmitter.onComplete();
    }

    /**
     * Lower bound: the current time minus one cache duration.
     */
    private long staleItemsUnixTime() {
        long currentUnixTime = timeManager.getCurrentUnixTimestamp();
        return currentUnixTime - CACHE_DURATION;
    }

    /**
     * Upper bound: the current time plus one cache duration.
     */
    private long invalidItemsUnixTime() {
        return timeManager.getCurrentUnixTimestamp() + CACHE_DURATION;
    }


}
