/*
 * Single preset that holds the FqName kotlin.ExtensionFunctionType, built once along with the
 * enum.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public enum Presets {
    DEFAULT(new FqName("kotlin.ExtensionFunctionType"));

    public final FqName value;

    Presets(FqName value) {
        this.value = value;
    }
}
