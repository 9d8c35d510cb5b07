/*
 * Reads the value held in a property's backing Java field. Property0Impl uses this as the
 * initializer of its delegateLazy.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import java.lang.reflect.Field;

import org.jetbrains.annotations.Nullable;
import kotlin.jvm.functions.Function0;

public final class DelegateInit extends Lambda<Object> implements Function0<Object> {
    public final Property0Impl property;

    public DelegateInit(Property0Impl property0Impl) {
        super(0);
        this.property = property0Impl;
    }

    @Override
    @Nullable
    public final Object invoke() {
        PropertyBase propertyBase = this.property;
        Field field = propertyBase.getJavaField();
        // The receiver comes from the bound receiver, resolved against the property descriptor.
        Object receiver = ColorParser.resolveReceiver(propertyBase.boundReceiver, propertyBase.getDescriptor());
        try {
            // An unbound receiver is rejected unless the descriptor has an extension receiver. A
            // property with no backing field yields null rather than an error.
            if (receiver == PropertyBase.NO_RECEIVER && propertyBase.getDescriptor().getExtensionReceiver() == null) {
                throw new RuntimeException("'" + propertyBase
                        + "' is not an extension property and thus getExtensionDelegate() is not going to work, use getDelegate() instead");
            } else if (field != null) {
                return field.get(receiver);
            } else {
                return null;
            }
        } catch (IllegalAccessException e) {
            // An IllegalAccessException is wrapped in PropertyAccessError, so callers only see
            // unchecked exceptions.
            throw new PropertyAccessError(e);
        }
    }
}
