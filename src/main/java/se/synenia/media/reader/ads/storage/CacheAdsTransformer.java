/*
 * Meant for use with compose on a Single of title ad results. It saves any ad data the result
 * carries to storage, then passes the same result downstream unchanged.
 */
package se.synenia.media.reader.ads.storage;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import se.synenia.domain.model.TitleInterstitialAd;
import se.synenia.domain.model.net.DataResult;


public class CacheAdsTransformer implements SingleTransformer<DataResult<TitleInterstitialAd>, DataResult<TitleInterstitialAd>> {
    private final AdsStorage adsStorage;

    public CacheAdsTransformer(AdsStorage adsStorage) {
        this.adsStorage = adsStorage;
    }

    @Override
    public SingleSource<DataResult<TitleInterstitialAd>> apply(Single<DataResult<TitleInterstitialAd>> dataResultSingle) {
        return dataResultSingle.flatMap(
                (DataResult<TitleInterstitialAd> dataResult) -> {
                    TitleInterstitialAd data = dataResult.getData();
                    if (data != null) {
                        // The result is emitted only after the save completes; if saving errors,
                        // the whole Single errors and the result is not delivered.
                        return adsStorage.saveInterstitialAds(data).andThen(
                                Single.just(dataResult));
                    } else {
                        // Results that carry no data skip storage and pass straight through.
                        return Single.just(dataResult);
                    }
                }
        );
    }

}
