package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/**
 * A declaration with annotations.
 */
public interface AnnotatedDeclaration extends ModelElement {
    /**
     * Returns the list of annotations specified on the declaration.
     * @return the list of annotations specified on the declaration.
     */
    @NotNull
    Collection<AnnotationNode> getAnnotations();

    /**
     * Finds an annotation with the specified fully-qualified name.
     * @param fqName the fully-qualified name of the annotation.
     * @return the annotation, or null if not found
     */
    @Nullable
    AnnotationNode findAnnotation(@NotNull FqName fqName);

    /**
     * Declared without a contract here; what invalidating a declaration means is up to the
     * implementing classes.
     */
    void invalidate();
}
