/*
 * Three line-corner values. fromString matches names case-insensitively and falls back to the
 * default, also for null. Example: "Bevel" gives BEVEL.
 */
package se.synenia.media.reader.avg;

/**
 * The line corners of a path style.
 */
public enum Join {
  MITER, BEVEL, ROUND;

  /** The value named by the string, case ignored; the default for any other string. */
  public static Join fromString(String s, Join defaultValue) {
    for (Join value : values()) {
      if (value.name().equalsIgnoreCase(s)) {
        return value;
      }
    }
    return defaultValue;
  }
}
