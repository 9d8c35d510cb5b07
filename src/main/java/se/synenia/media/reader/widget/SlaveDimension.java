package se.synenia.media.reader.widget;

/**
 * Which side of a MagicLayout follows the other through its layout aspect; the ordinal is the
 * value of the slave_dimension attribute.
 */
public enum SlaveDimension {
    NONE,
    WIDTH,
    HEIGHT
}
