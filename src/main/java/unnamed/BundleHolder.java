/*
 * Immutable wrapper that carries a single Android Bundle to its reader.
 */
package unnamed;

import android.os.Bundle;

/**
 * The bundle BundleCreator reads.
 */
public final class BundleHolder {
    public final Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }
}
