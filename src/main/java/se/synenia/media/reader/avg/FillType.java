/*
 * Two fill rules parsed case-insensitively from text, with null giving the default. toNative maps
 * them to the Android Path rules, and anything but WINDING becomes EVEN_ODD.
 */
package se.synenia.media.reader.avg;

/**
 * How a path's inside is found.
 */
public enum FillType {
  EVEN_ODD,
  WINDING;

  /** The fill type named by the string, case ignored; the default for any other string. */
  public static FillType fromString(String s, FillType defaultValue) {
    for (FillType value : values()) {
      if (value.name().equalsIgnoreCase(s)) {
        return value;
      }
    }
    return defaultValue;
  }

  public android.graphics.Path.FillType toNative() {
    return this == WINDING ? android.graphics.Path.FillType.WINDING : android.graphics.Path.FillType.EVEN_ODD;
  }
}
