package se.synenia.media.reader.ratingsmanger;

import unnamed.gg1;

public interface RatingsManager {
    void userMaybeRatedApp();

    /**
     * Emits true only when the ratings dialog should be shown now.
     */
    gg1<Boolean> shouldShowRatingsDialog();
}
