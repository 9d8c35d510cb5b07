/*
 * Supplies a new, empty ArrayList each time the pool's factory is asked for an object.
 */
package unnamed;

import java.util.ArrayList;

public final class ArrayListFactory implements FactoryPools.Factory {
    @Override
    public final Object create() {
        return new ArrayList();
    }
}
