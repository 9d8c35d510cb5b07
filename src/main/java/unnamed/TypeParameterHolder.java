/*
 * Keeps a reference to one TypeClassifier in the final field this$0, set at construction.
 */
package unnamed;

public final class TypeParameterHolder {
    public final TypeClassifier this$0;

    public TypeParameterHolder(TypeClassifier classifier) {
        this.this$0 = classifier;
    }
}
