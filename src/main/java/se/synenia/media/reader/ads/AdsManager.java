/*
 * Loads interstitial ads for a title by reading local storage first and then the API, and emits
 * both results in that order as RxJava streams. A HasAdsLoader is first asked whether the title
 * has ads at all. Titles without ads get an empty TitleInterstitialAd, and neither storage nor the
 * API is queried for them. Clearing old stored items is also offered, with any failure logged and
 * swallowed. The static log helpers wrap methods that declare Throwable so that they fit RxJava
 * callbacks, passing anything thrown on through rethrow.
 */
package se.synenia.media.reader.ads;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.ArrayList;
import java.util.Objects;

import se.synenia.domain.model.InterstitialAd;
import se.synenia.domain.model.TitleInterstitialAd;
import se.synenia.media.reader.ads.api.AdsApi;
import se.synenia.media.reader.ads.hasadsloader.HasAdsLoader;
import se.synenia.media.reader.ads.storage.AdsStorage;
import se.synenia.media.reader.ads.storage.CacheAdsTransformer;

import unnamed.AppLogger;

public class AdsManager {
    private static final String TAG = "AdsManager";

    private AdsStorage adsStorage;
    private AdsApi adsApi;
    private HasAdsLoader hasAdsLoader;

    public AdsManager(AdsApi adsApi, AdsStorage adsStorage, HasAdsLoader hasAdsLoader) {
        this.adsStorage = adsStorage;
        this.adsApi = adsApi;
        this.hasAdsLoader = hasAdsLoader;
    }

    public Completable clearOldItems() {
        final Completable completable = adsStorage.clearOldItems();
        Objects.requireNonNull(completable);
        // Any storage error is logged and then turned into completion, so callers never see this
        // Completable fail.
        return completable.doOnError(AdsManager::logClearOldItemsError).onErrorComplete();
    }

    private static void doLogClearOldItemsError(Throwable err) throws Throwable {
        AppLogger.instance.e(err, "Clear add items failed", new Object[0]);
    }

    /**
     * Used as the doOnError callback in clearOldItems; anything thrown while logging leaves
     * unchecked through rethrow.
     */
    public static void logClearOldItemsError(Throwable err) {
        try {
            doLogClearOldItemsError(err);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }



    /**
     * Turns the single yes-or-no answer into a one-item Observable so that it can be composed with
     * LoadAdsTransformer.
     */
    private Observable<HasAdsLoader.HasAdsResult> hasInterstitialAds(int title) {
        final Single<HasAdsLoader.HasAdsResult> single = hasAdsLoader.hasAds(title);
        Objects.requireNonNull(single);
        return single.toObservable();
    }

    public class LoadAdsTransformer implements ObservableTransformer<HasAdsLoader.HasAdsResult, TitleInterstitialAd> {
        @Override
        public ObservableSource<TitleInterstitialAd> apply(Observable<HasAdsLoader.HasAdsResult> upstream) {
            return upstream.
                    flatMap(result -> {
                        final int title = result.title;

                        // A title reported without ads emits one empty ad set and skips both
                        // storage and the API.
                        if (!result.hasAds) {
                            return Observable.just(new TitleInterstitialAd(title));
                        }

                        final Observable<TitleInterstitialAd> storageSource = adsStorage.loadInterstitialAds(title).toObservable();
                        final Consumer<TitleInterstitialAd> storageLogger =
                                it -> AppLogger.d("Loaded ads for " + title + " from storage", new Object[0]);
                        Objects.requireNonNull(storageSource);
                        final Observable<TitleInterstitialAd> storageObservable =
                                storageSource.doOnNext(storageLogger);

                        final Observable<TitleInterstitialAd> apiSource =
                                adsApi.loadInterstitialAds(title)
                                        .compose(new CacheAdsTransformer(adsStorage))
                                        .map(dataResult -> {
                                            final TitleInterstitialAd titleInterstitialAd = dataResult.getData();
                                            if (titleInterstitialAd != null) {
                                                return titleInterstitialAd;
                                            } else {
                                                return new TitleInterstitialAd(title, new ArrayList<>());
                                            }
                                        }).toObservable();
                        final Consumer<TitleInterstitialAd> apiLogger = titleInterstitialAd ->
                                AppLogger.d("Loaded ads for " + title + " from API " + titleInterstitialAd, new Object[0]);
                        // concat subscribes to the API only after storage completes, so stored ads
                        // are emitted first and API ads second. An error from storage ends the
                        // stream before the API is called.
                        return Observable.concat(storageObservable, apiSource.doOnNext(apiLogger));
                    });
        }
    }

    public Observable<InterstitialAd> interstitialAd(int title, String adId) {
        final Observable<InterstitialAd> storageSource = adsStorage.loadInterstitialAd(adId).toObservable();
        final Consumer<InterstitialAd> storageLogger =
                it -> AppLogger.d("Loaded ad " + adId + " for title " + title + " from storage", new Object[0]);
        Objects.requireNonNull(storageSource);
        final Observable<InterstitialAd> storageObservable = storageSource.doOnNext(storageLogger);

        final Observable<InterstitialAd> apiSource = adsApi.loadInterstitialAd(title, adId).toObservable();
        final Consumer<InterstitialAd> apiLogger = ad -> logApiInterstitialAdLoaded(adId, title, ad);
        Objects.requireNonNull(apiSource);
        final Observable<InterstitialAd> apiObservable = apiSource.doOnNext(apiLogger);

        // Follows the same storage-then-API order for a single ad by id; both loggers only log and
        // pass the ad through.
        return Observable.concat(storageObservable, apiObservable);
    }

    public Observable<TitleInterstitialAd> interstitialAds(int title) {
        return hasInterstitialAds(title)
                .compose(new LoadAdsTransformer());
    }

    private static void doLogApiInterstitialAdLoaded(String adId, int title, InterstitialAd interstitialAd) throws Throwable {
        AppLogger.d("Loaded ad " + adId + " for title " + title + " from API", new Object[0]);
    }

    public static void logApiInterstitialAdLoaded(String adId, int title, InterstitialAd interstitialAd) {
        try {
            doLogApiInterstitialAdLoaded(adId, title, interstitialAd);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged while
        // the compiler treats it as unchecked. The RuntimeException return type lets callers write
        // throw rethrow(e).
        throw (T) thrown;
    }
}
