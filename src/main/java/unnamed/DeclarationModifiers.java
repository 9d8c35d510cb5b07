package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * The modifiers of a declaration.
 */
public interface DeclarationModifiers extends ModelElement {
	/**
	 * Returns the visibility of the declaration.
	 *
	 * @return the visibility.
	 */
	@NotNull
	Visibility getVisibility();

	/**
	 * Returns true if the declaration is final.
	 *
	 * @return true if the declaration is final, false otherwise.
	 */
	boolean isFinal();

	/**
	 * Returns true if the declaration is abstract.
	 *
	 * @return true if the declaration is abstract, false otherwise.
	 */
	boolean isAbstract();

	/**
	 * Returns whether the declaration carries the expect modifier, taken as it stands.
	 */
	boolean isExpect();

}
