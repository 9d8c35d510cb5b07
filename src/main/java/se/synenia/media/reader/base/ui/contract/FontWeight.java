/*
 * Five constants with no fields or behavior beyond their names and order.
 */
package se.synenia.media.reader.base.ui.contract;

/**
 * The weights and styles a {@link Font} holds a typeface for.
 */
public enum FontWeight {
    REGULAR,
    SEMIBOLD,
    BOLD,
    ITALIC,
    BOLD_ITALIC,
}
