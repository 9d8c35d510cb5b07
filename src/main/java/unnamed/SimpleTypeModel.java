/*
 * One-method interface whose untyped Object result leaves casting to callers.
 */
package unnamed;

public interface SimpleTypeModel {
    /** This type with each type argument replaced by a star. */
    Object replaceArgumentsWithStarProjections();
}
