/*
 * Looks up the package fragments for a fully qualified package name and returns them as a list.
 */
package unnamed;

import java.util.List;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Gives the package fragments of a package. */
public interface ItemEntry {
    List<PackageFragment> getPackageFragments(FqName fqName);
}
