/*
 * Exposes an optional Name; callers must handle a null result.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface NamedItem {
	@Nullable
	Name getName();
}
