/*
 * Two line-end values. fromString returns the default for null too, because equalsIgnoreCase(null)
 * is false. Example: "round" gives ROUND.
 */
package se.synenia.media.reader.avg;

/**
 * The line ends of a path style.
 */
public enum Cap {
  ROUND, NONE;

  /** The value named by the string, case ignored; the default for any other string. */
  public static Cap fromString(String s, Cap defaultValue) {
    for (Cap value : values()) {
      if (value.name().equalsIgnoreCase(s)) {
        return value;
      }
    }
    return defaultValue;
  }
}
