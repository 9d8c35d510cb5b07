package se.synenia.media.reader.widget.startpage;

/**
 * Asks the start page banners to load their images again.
 */
public class UpdateBannerImageEvent {
}
