/*
 * Indexes extensions by their containing type and field number, so each pair maps to at most one
 * extension and registering the same pair again replaces the earlier entry. EMPTY wraps an
 * immutable empty map, so calling register on it throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistry {
    public static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);
    public final Map<ExtensionKey, LiteMessage.Extension<?, ?>> extensions;

    public ExtensionRegistry() {
        this.extensions = new HashMap<>();
    }

    public final void register(LiteMessage.Extension<?, ?> extension) {
        this.extensions.put(new ExtensionKey(extension.containingType, extension.descriptor.number), extension);
    }

    /**
     * The flag is ignored; any call gives a registry that cannot accept registrations.
     */
    public ExtensionRegistry(boolean empty) {
        this.extensions = Collections.emptyMap();
    }

    public static final class ExtensionKey {
        public final Object containingType;
        public final int fieldNumber;

        public ExtensionKey(Object containingType, int fieldNumber) {
            this.containingType = containingType;
            this.fieldNumber = fieldNumber;
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof ExtensionKey)) {
                return false;
            }
            ExtensionKey extensionKey = (ExtensionKey) obj;
            // Containing types match by identity, in step with identityHashCode below, so equal
            // but distinct type objects make different keys.
            return this.containingType == extensionKey.containingType && this.fieldNumber == extensionKey.fieldNumber;
        }

        @Override
        public final int hashCode() {
            return (System.identityHashCode(this.containingType) * 65535) + this.fieldNumber;
        }
    }
}
