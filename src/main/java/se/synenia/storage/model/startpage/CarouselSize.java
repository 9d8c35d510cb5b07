/*
 * Four carousel sizes; Jackson and valueOf match the lowercase constant names exactly.
 */
package se.synenia.storage.model.startpage;

public enum CarouselSize {
    small, medium, large, xlarge
}
