/*
 * Holds a constant zero and returns the libcore.io.Memory class object on request.
 */
package unnamed;

import libcore.io.Memory;

public final class MemoryAccess {

    public static final int defaultValue;

    static {
        defaultValue = 0;
        Class<Memory> memoryClass = Memory.class;
    }

    public static Class getMemoryClass() {
        return Memory.class;
    }
}
