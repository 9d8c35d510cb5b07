/*
 * A base type whose only contract is the abstract isMissing check.
 */
package unnamed;

public abstract class MainDispatcherBase {
    public abstract boolean isMissing();
}
