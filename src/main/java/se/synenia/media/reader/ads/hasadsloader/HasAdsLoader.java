/*
 * Contract for asynchronously answering whether a title has ads; each result carries the title it
 * answers for.
 */
package se.synenia.media.reader.ads.hasadsloader;

import io.reactivex.rxjava3.core.Single;


public interface HasAdsLoader {
    Single<HasAdsResult> hasAds(int title);

    class HasAdsResult {
        public final boolean hasAds;
        public final int title;

        public HasAdsResult(int title, boolean hasAds) {
            this.hasAds = hasAds;
            this.title = title;
        }
    }
}
