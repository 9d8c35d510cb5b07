/*
 * Maps an interstitial ad response to a TitleInterstitialAd for the title ID captured at
 * construction. Each ad keeps its uid, name, pages, parts and portrait and landscape scripts, and
 * is stamped with that title ID. A missing ad list gives an empty result instead of an error.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;

import se.synenia.domain.model.InterstitialAd;
import se.synenia.domain.model.TitleInterstitialAd;
import se.synenia.prenlyapi.api.model.InterstitialAdsResponseTO;
import se.synenia.prenlyapi.api.model.InterstitialAdsTO;

public final class TitleInterstitialAdMapper<T, R> implements Function {
    /**
     * This ID is stored both on the result and on every ad inside it.
     */
    public final int $titleId;

    @Override
    public final Object apply(Object object) {
        InterstitialAdsResponseTO interstitialAdsResponseTo = (InterstitialAdsResponseTO)object;
        Intrinsics.checkNotNullParameter(interstitialAdsResponseTo, "interstitialAdsResponseTo");
        int id = this.$titleId;
        Iterable interstitialAds = interstitialAdsResponseTo.getInterstitialAds();
        // A null ad list yields a TitleInterstitialAd with an empty, mutable list.
        if (interstitialAds == null) {
            return new TitleInterstitialAd(id, new ArrayList<>());
        }
        // The list is presized to the ad count when interstitialAds is a Collection, and to 10
        // otherwise.
        ArrayList<InterstitialAd> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(interstitialAds, 10));
        for (InterstitialAdsTO interstitialAdsTo : (Iterable<InterstitialAdsTO>)interstitialAds) {
            // The title ID comes from the captured field, not the response, so every ad is tied to
            // the requested title.
            collection.add(new InterstitialAd(interstitialAdsTo.getUid(), interstitialAdsTo.getName(), interstitialAdsTo.getPages(), interstitialAdsTo.getParts(), id, interstitialAdsTo.getScriptPortrait(), interstitialAdsTo.getScriptLandscape()));
        }
        return new TitleInterstitialAd(id, collection);
    }

    public TitleInterstitialAdMapper(int titleId) {
        this.$titleId = titleId;
    }
}
