/*
 * Pairs a title id with its interstitial ads; equality and hash depend on both the id and the
 * contents of the list.
 */
package se.synenia.domain.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TitleInterstitialAd {

    private int titleId;

    private List<InterstitialAd> interstitialAds;

    public TitleInterstitialAd(int titleId) {
        this.titleId = titleId;
        this.interstitialAds = new ArrayList<>();
    }

    /**
     * Keeps a reference to the caller's list, so later changes the caller makes to it show through
     * here.
     */
    public TitleInterstitialAd(int titleId, List<InterstitialAd> interstitialAds) {
        this.titleId = titleId;
        this.interstitialAds = interstitialAds;
    }

    public List<InterstitialAd> getInterstitialAds() {
        // Returns a new list each time, so changes to the result leave this object's list
        // untouched.
        return new ArrayList<>(interstitialAds);
    }

    public int getTitleId() {
        return titleId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TitleInterstitialAd that = (TitleInterstitialAd) o;
        return titleId == that.titleId && Objects.equals(interstitialAds, that.interstitialAds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(titleId, interstitialAds);
    }

    @Override
    public String toString() {
        return "TitleInterstitialAd{" +
                "titleId=" + titleId +
                ", interstitialAds=" + interstitialAds +
                '}';
    }
}
