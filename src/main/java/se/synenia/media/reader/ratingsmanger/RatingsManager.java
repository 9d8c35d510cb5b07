/*
 * Declares asking whether to show a rating dialog, and recording rating attempts.
 */
package se.synenia.media.reader.ratingsmanger;

import io.reactivex.rxjava3.core.Observable;


public interface RatingsManager {
    void userMaybeRatedApp();

    Observable<Boolean> shouldShowRatingsDialog();
}
