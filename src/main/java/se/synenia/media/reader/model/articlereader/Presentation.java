/*
 * Maps a display value onto an enum that has one constant, INLINE.
 */
package se.synenia.media.reader.model.articlereader;

/**
 * How a media container is shown in the article, from the "display" value of its presentation
 * meta.
 */
public enum Presentation {
    INLINE;

    /**
     * The constant whose name matches the value, ignoring case; null for a missing or unknown value.
     */
    public static Presentation fromString(String value) {
        // Linear search with equalsIgnoreCase: "Inline" or "INLINE" both give INLINE, while null
        // matches no name and any other text also falls through to null.
        for (Presentation presentation : values()) {
            if (presentation.name().equalsIgnoreCase(value)) {
                return presentation;
            }
        }
        return null;
    }
}
