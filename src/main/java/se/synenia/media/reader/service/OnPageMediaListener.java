/*
 * Hands over the media list for one page, identified by its integer id.
 */
package se.synenia.media.reader.service;

import java.util.List;

import se.synenia.domain.model.Media;

/**
 * Receives the media of one article or section page, keyed by the page's id.
 */
public interface OnPageMediaListener {
    void onPageMedia(int pageId, List<Media> mediaList);
}
