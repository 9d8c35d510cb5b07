package unnamed;

/** One annotation of a declaration. */
public interface AnnotationNode {
}
