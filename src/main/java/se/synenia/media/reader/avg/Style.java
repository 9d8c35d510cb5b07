/*
 * Three paint modes parsed case-insensitively from text. fromString also returns the default for
 * null; for example, "stroke" gives STROKE.
 */
package se.synenia.media.reader.avg;

/**
 * The paint a path is drawn with of a path style.
 */
public enum Style {
  FILL, STROKE, FILL_AND_STROKE;

  /** The value named by the string, case ignored; the default for any other string. */
  public static Style fromString(String s, Style defaultValue) {
    for (Style value : values()) {
      if (value.name().equalsIgnoreCase(s)) {
        return value;
      }
    }
    return defaultValue;
  }
}
