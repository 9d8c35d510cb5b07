package se.synenia.media.reader.ads;

import io.reactivex.rxjava3.core.Observable;
import java.util.ArrayList;
import java.util.Objects;

import se.synenia.domain.model.InterstitialAd;
import se.synenia.domain.model.TitleInterstitialAd;
import se.synenia.media.reader.ads.api.AdsApi;
import se.synenia.media.reader.ads.hasadsloader.HasAdsLoader;
import se.synenia.media.reader.ads.storage.AdsStorage;
import se.synenia.media.reader.ads.storage.CacheAdsTransformer;

import unnamed.aq;
import unnamed.it_2;
import unnamed.og1;
import unnamed.ph1;
import unnamed.qp;
import unnamed.rg0;
import unnamed.th1;
import unnamed.uh2;
import unnamed.wh1;
import unnamed.zp;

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

    public qp clearOldItems() {
        final qp completable = adsStorage.clearOldItems();
        Objects.requireNonNull(completable);
        return new zp(new aq(completable));
    }

    /**
     * Declared to throw Throwable so the public wrapper can pass any failure through rethrow.
     */
    private static void doLogClearOldItemsError(Throwable err) throws Throwable {
        uh2.a.f(err, "Clear add items failed", new Object[0]);
    }

    public static void logClearOldItemsError(Throwable err) {
        try {
            doLogClearOldItemsError(err);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }



    private Observable<HasAdsLoader.HasAdsResult> hasInterstitialAds(int title) {
        final Observable observable = hasAdsLoader.hasAds(title);
        Objects.requireNonNull(observable);
        return new th1<>(observable);
    }

    public class LoadAdsTransformer implements wh1<HasAdsLoader.HasAdsResult, TitleInterstitialAd> {
        @Override
        public ph1<TitleInterstitialAd> apply(Observable<HasAdsLoader.HasAdsResult> upstream) {
            return upstream.
                    C(result -> {
                        final int title = result.title;

                        // With no ads for the title, an empty TitleInterstitialAd is emitted and
                        // neither storage nor the API is queried.
                        if (!result.hasAds) {
                            return Observable.just(new TitleInterstitialAd(title));
                        }

                        final Observable<TitleInterstitialAd> storageSource = adsStorage.loadInterstitialAds(title);
                        final it_2<TitleInterstitialAd> storageLogger =
                                it -> uh2.a.a("Loaded ads for " + title + " from storage", new Object[0]);
                        Objects.requireNonNull(storageSource);
                        final og1<TitleInterstitialAd> storageObservable =
                                new og1<>(storageSource, storageLogger, rg0.d, rg0.c);

                        // API results pass through CacheAdsTransformer with adsStorage before
                        // being mapped, so what the API returns is handed to the storage path.
                        final Observable<TitleInterstitialAd> apiSource =
                                adsApi.loadInterstitialAds(title)
                                        .l(new CacheAdsTransformer(adsStorage))
                                        .v(dataResult -> {
                                            final TitleInterstitialAd titleInterstitialAd = dataResult.getData();
                                            if (titleInterstitialAd != null) {
                                                return titleInterstitialAd;
                                            } else {
                                                return new TitleInterstitialAd(title, new ArrayList<>());
                                            }
                                        });
                        final it_2<TitleInterstitialAd> apiLogger = titleInterstitialAd ->
                                uh2.a.a("Loaded ads for " + title + " from API " + titleInterstitialAd, new Object[0]);
                        // Both the storage and API sources feed the result, each logging its own
                        // load.
                        return Observable.m(storageObservable, new og1<>(apiSource, apiLogger, rg0.d, rg0.c));
                    });
        }
    }

    public Observable<InterstitialAd> interstitialAd(int title, String adId) {
        final Observable<InterstitialAd> storageSource = adsStorage.loadInterstitialAd(adId);
        final it_2<InterstitialAd> storageLogger =
                it -> uh2.a.a("Loaded ad " + adId + " for title " + title + " from storage", new Object[0]);
        Objects.requireNonNull(storageSource);
        final og1<InterstitialAd> storageObservable = new og1<>(storageSource, storageLogger, rg0.d, rg0.c);

        final Observable<InterstitialAd> apiSource = adsApi.loadInterstitialAd(title, adId);
        final it_2<InterstitialAd> apiLogger = ad -> logApiInterstitialAdLoaded(adId, title, ad);
        Objects.requireNonNull(apiSource);
        final og1<InterstitialAd> apiObservable = new og1<>(apiSource, apiLogger, rg0.d, rg0.c);

        return new th1<>(Observable.m(storageObservable, apiObservable));
    }

    public Observable<TitleInterstitialAd> interstitialAds(int title) {
        final Observable observable = hasInterstitialAds(title)
                .l(new LoadAdsTransformer());
        return new th1<>(observable);
    }

    private static void doLogApiInterstitialAdLoaded(String adId, int title, InterstitialAd interstitialAd) throws Throwable {
        uh2.a.a("Loaded ad " + adId + " for title " + title + " from API", new Object[0]);
    }

    /**
     * Wraps the Throwable-declaring logger so it can be used as a lambda body without a checked
     * exception.
     */
    public static void logApiInterstitialAdLoaded(String adId, int title, InterstitialAd interstitialAd) {
        try {
            doLogApiInterstitialAdLoaded(adId, title, interstitialAd);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without being declared. The
        // RuntimeException return type only lets callers write "throw rethrow(e)". This method
        // never returns.
        throw (T) thrown;
    }
}
