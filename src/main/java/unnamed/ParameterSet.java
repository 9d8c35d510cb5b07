/*
 * Holds parameter descriptors keyed by integer index. It keeps the map it was given without
 * copying it, so later changes to that map show through.
 */
package unnamed;

import java.util.Map;
import kotlin.reflect.jvm.internal.impl.descriptors.ParameterDescriptor;

/** Descriptors of a method's parameters or return type, by index. */
public final class ParameterSet {
    public final Map<Integer, ParameterDescriptor> map;

    public ParameterSet(Map<Integer, ParameterDescriptor> map) {
        this.map = map;
    }
}
