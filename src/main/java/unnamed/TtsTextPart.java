/*
 * Spoken and displayed forms are kept apart so they may differ.
 */
package unnamed;

/**
 * A piece of text with the form the engine speaks and the form shown on screen.
 */
public interface TtsTextPart {
    String getSpokenText();

    String getDisplayText();
}
