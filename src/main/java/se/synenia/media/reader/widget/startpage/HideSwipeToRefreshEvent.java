package se.synenia.media.reader.widget.startpage;

/**
 * Asks the start page to end its pull-to-refresh indicator.
 */
public class HideSwipeToRefreshEvent {
}
