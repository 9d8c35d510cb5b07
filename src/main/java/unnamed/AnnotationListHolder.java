/*
 * Its single accessor returns java.lang.annotation.Annotation instances, not the AnnotationRef
 * wrappers that AnnotationOwner produces.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations return an empty list, never null, when nothing is annotated.
 */
public interface AnnotationListHolder {
   @NotNull
   List<Annotation> getAnnotations();

}
