/*
 * Read-only interface with three getters and no mutators.
 */
package unnamed;

/** A type argument: a star, or a type with its projection. */
public interface Session {
    boolean isStarProjection();

    AbstractTypeDescriptor getType();

    ProjectionKind getProjectionKind();
}
