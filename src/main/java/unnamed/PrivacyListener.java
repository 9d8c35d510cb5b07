/*
 * A random-access List that has a mutability flag that can be switched off.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface PrivacyListener extends List, RandomAccess {
    void makeImmutable();

    boolean isMutable();

    PrivacyListener withoutElement(int ignored);
}
