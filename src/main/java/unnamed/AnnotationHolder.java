/*
 * Wraps one non-null annotation as a disposable element; disposing it does nothing, so the held
 * annotation stays readable afterwards.
 */
package unnamed;

import java.lang.annotation.Annotation;

import org.jetbrains.annotations.NotNull;

public final class AnnotationHolder implements DisposableElement {
    @NotNull
    public final Annotation annotation;

    public AnnotationHolder(@NotNull Annotation annotation) {
        this.annotation = annotation;
    }

    @NotNull
    @Override
    public final void dispose() {

    }
}
