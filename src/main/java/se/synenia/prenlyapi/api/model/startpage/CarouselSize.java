/*
 * The constants are lowercase, so by default Jackson matches them to lowercase JSON values by
 * name.
 */
package se.synenia.prenlyapi.api.model.startpage;

public enum CarouselSize {
    small, medium, large, xlarge
}
