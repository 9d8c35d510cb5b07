/*
 * valueOf needs the lower-case text as written, so valueOf("medium") works and valueOf("MEDIUM")
 * throws.
 */
package se.synenia.domain.model.startpage;

public enum CarouselSize {
    small, medium, large, xlarge
}
