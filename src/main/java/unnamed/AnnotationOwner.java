/*
 * Reads an element's annotations through reflection. Implementers supply the AnnotatedElement, and
 * Defaults supplies a lookup by qualified name and a full listing that findAnnotation and
 * getAnnotations can delegate to. Both wrap each annotation in an AnnotationHolder, and both treat
 * a null element as having no annotations.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/** A Java element whose annotations are read through reflection. */
public interface AnnotationOwner {
    AnnotatedElement getElement();

    AnnotationRef findAnnotation(FqName fqName);

    Collection getAnnotations();

    final class Defaults {
        private Defaults() {
        }

        /**
         * Returns the first declared annotation whose type name equals fqName.asString().
         * Inherited annotations are not searched, and null means no match.
         */
        public static AnnotationRef findAnnotation(AnnotationOwner owner, FqName fqName) {
            AnnotatedElement element = owner.getElement();
            if (element == null) {
                return null;
            }
            for (Annotation annotation : element.getDeclaredAnnotations()) {
                if (annotation.annotationType().getName().equals(fqName.asString())) {
                    return new AnnotationHolder(annotation);
                }
            }
            return null;
        }

        /**
         * A null element gives the shared EmptyList.INSTANCE; otherwise a new list is returned
         * with one entry per declared annotation.
         */
        public static Collection getAnnotations(AnnotationOwner owner) {
            AnnotatedElement element = owner.getElement();
            if (element == null) {
                return EmptyList.INSTANCE;
            }
            List<AnnotationRef> annotations = new ArrayList<>();
            for (Annotation annotation : element.getDeclaredAnnotations()) {
                annotations.add(new AnnotationHolder(annotation));
            }
            return annotations;
        }
    }
}
