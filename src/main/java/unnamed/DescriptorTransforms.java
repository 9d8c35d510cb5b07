/*
 * Holds one shared function, e.g. "java/lang/String" becomes "Ljava/lang/String;" while "I" stays
 * "I".
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DescriptorTransforms {
    /** A class name (longer than one character) becomes its JVM descriptor; a primitive stays as it is. */
    public static final Function1<String, CharSequence> TRANSFORM = desc -> desc.length() > 1 ? "L" + desc + ";" : desc;
}
