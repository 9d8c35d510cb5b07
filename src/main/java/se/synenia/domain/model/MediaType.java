/*
 * Maps four media kinds to the MIME strings held in a final field.
 */
package se.synenia.domain.model;

/**
 * A media file's type; toString gives its MIME type, as sent in Accept headers.
 */
public enum MediaType {
    PDF("application/pdf"),
    JPEG("image/jpeg"),
    PNG("image/png"),
    WEBP("image/webp");

    private final String mimeType;

    MediaType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Returns the MIME string, not the constant name, so code that needs the name must call
     * name().
     */
    @Override
    public String toString() {
        return mimeType;
    }
}
