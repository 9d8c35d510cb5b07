package se.synenia.domain.model;

/**
 * Stored JSON that cannot be read into the model.
 */
public class JsonInputException extends Exception {
}
