package se.synenia.media.reader.utils;

/**
 * Base class for flavor-specific settings.
 */
public class FlavorConfigBase {

}
