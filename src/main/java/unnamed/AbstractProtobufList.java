/*
 * checkMutable is the guard: it throws UnsupportedOperationException once makeImmutable has
 * cleared the flag. The flag is a public field, so outside code can read or set it too.
 */
package unnamed;

import java.util.AbstractList;

/**
 * List of a lite message that can be made immutable; changes then throw.
 */
public abstract class AbstractProtobufList extends AbstractList implements PrivacyListener {
    public boolean mutable = true;

    @Override
    public final void makeImmutable() {
        this.mutable = false;
    }

    @Override
    public final boolean isMutable() {
        return this.mutable;
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
