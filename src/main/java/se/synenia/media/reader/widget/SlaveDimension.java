/*
 * Three constants with no fields or methods; NONE means neither dimension is derived.
 */
package se.synenia.media.reader.widget;

/**
 * Which dimension of a MagicLayout follows from the other through the layout aspect, in the
 * order of the slave_dimension attribute's values.
 */
public enum SlaveDimension {
    NONE,
    WIDTH,
    HEIGHT
}
