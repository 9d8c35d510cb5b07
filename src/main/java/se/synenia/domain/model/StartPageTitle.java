/*
 * One getter, whose string may be null.
 */
package se.synenia.domain.model;

/**
 * A start page title with its background colour string; ColorMapperKt parses it and falls back to
 * black.
 */
public interface StartPageTitle {

    String getBackgroundColor();
}
