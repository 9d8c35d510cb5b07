/*
 * Holds only the message text, set once in the constructor and never changed.
 */
package se.synenia.media.reader.screens.replicaoverview.effect;

/**
 * An error message the overview shows once.
 */
public final class ErrorMessageEffect {

    public final String message;

    public ErrorMessageEffect(String message) {
        this.message = message;
    }
}
