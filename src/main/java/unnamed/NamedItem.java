package unnamed;

import org.jetbrains.annotations.Nullable;

public interface NamedItem {
	/**
	 * May return null; callers must handle an item without a name.
	 */
	@Nullable
	Name getName();
}
