/*
 * Carries one flag, set once at construction, that tells whether a purchase passed signature
 * validation.
 */
package se.synenia.media.reader.utils.billing;

/**
 * Tells whether a purchase's signature was found valid.
 */
public class PurchaseValidationEvent {
    public final boolean valid;

    public PurchaseValidationEvent(boolean valid) {
        this.valid = valid;
    }
}
