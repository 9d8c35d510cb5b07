/*
 * An immutable value: the rotation and both points are final, set only by the constructor, and the
 * class has no logic of its own.
 */
package se.synenia.media.reader.avg;

/**
 * One keyframe of a transformations block: a rotation in degrees about an origin, then a translation.
 */
public class Transformation {
  public final float mRotate;
  public final Point mOrigin;
  public final Point mTranslation;

  public Transformation(float rotate, Point origin, Point translation) {
    this.mRotate = rotate;
    this.mOrigin = origin;
    this.mTranslation = translation;
  }
}
