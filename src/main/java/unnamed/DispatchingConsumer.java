/*
 * Adapts an RxJava Consumer so that each emitted value is passed, along with the stored target and
 * index, to one of two static handlers chosen by kind.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;
import se.synenia.domain.model.InterstitialAd;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.ads.AdsManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;

public final class DispatchingConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final int index;

    public DispatchingConsumer(final Object target0, final int index0, final int kind0) {
        super();

        this.kind = kind0;
        this.target = target0;
        this.index = index0;
    }

    @Override
    public final void accept(final Object object) {
        // Kind 0 treats the target as a String and the value as an InterstitialAd. Every other
        // kind casts the target to TitleManagerImpl and the value to DataResult, so a kind that
        // does not match its target throws ClassCastException.
        switch (this.kind) {
            default:
                TitleManagerImpl.onAddFavoriteResult((TitleManagerImpl) this.target, this.index, (DataResult) object);
                return;

            case 0:
                AdsManager.logApiInterstitialAdLoaded((String) this.target, this.index, (InterstitialAd) object);
        }
    }
}
