/*
 * Wraps the "interstitial_ads" array of the answer; the list is null when the key is missing, and
 * unknown keys are ignored.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InterstitialAdsResponseTO {
    @JsonProperty("interstitial_ads")
    private List<InterstitialAdsTO> interstitialAds;

    public List<InterstitialAdsTO> getInterstitialAds() {
        return interstitialAds;
    }
}
