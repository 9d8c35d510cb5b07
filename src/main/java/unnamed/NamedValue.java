package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * A named value.
 */
public interface NamedValue extends NamedItem {

	/**
	 * An optional value.
	 */
	@Nullable Object getValue();
}
