package se.synenia.domain.model;

/**
 * Ads data read from JSON by {@code AdsDataUtil}; no field of it is read in the app.
 */
public class AdsData {
}
