/*
 * Keeps the wrapped simple type fixed; subclasses say how to wrap a different delegate and which
 * annotations apply.
 */
package unnamed;

/** A simple type that wraps another one. */
public abstract class DelegatingSimpleType extends SimpleType implements TypeWrapper {
    public final SimpleType delegate;

    public DelegatingSimpleType(SimpleType delegate) {
        this.delegate = delegate;
    }

    public abstract TypeWrapper withDelegate(SimpleType simpleType);

    public abstract Annotations getAnnotations();
}
