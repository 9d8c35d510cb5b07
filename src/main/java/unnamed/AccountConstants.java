/*
 * Holds one integer constant, zero, and inherits whatever AccountOptions.Base provides.
 */
package unnamed;

public final class AccountConstants
extends AccountOptions.Base {
    public static final int ZERO_VALUE = 0;
}
