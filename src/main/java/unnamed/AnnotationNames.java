/*
 * MARKER wraps Marker's binary class name, as given by getName, in an FqName.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class AnnotationNames {
    public static final FqName MARKER = new FqName(Marker.class.getName());
}
