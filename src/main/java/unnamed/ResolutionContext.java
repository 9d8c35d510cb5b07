/*
 * Wraps the resolver components and declares how supertypes are found during type checking; the
 * SubstitutionBase variant maps each supertype reference to a type marker, using this context.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents;

public final class ResolutionContext {
    public final JavaResolverComponents components;

    public ResolutionContext(JavaResolverComponents components) {
        this.components = components;
    }

    /** How the supertypes of a type are found while checking it. */
    public interface Policy {
        /** Finds each supertype by substituting it. */
        abstract class SubstitutionBase {
            public abstract TypeMarker substituteType(ResolutionContext context, TypeRef typeRef);
        }
    }
}
