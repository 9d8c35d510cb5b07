/*
 * Three getters return colour text that may be null; implementers supply only the raw strings.
 */
package se.synenia.domain.model;

/**
 * The colours a start page part may set, as colour strings; ColorMapperKt parses them and falls
 * back to black.
 */
public interface StartPageColorParams {

    String getPrimaryColor();

    String getSecondaryColor();

    String getBackgroundColor();
}
