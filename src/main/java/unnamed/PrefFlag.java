/*
 * Boolean setting that can be read and written through get and set.
 */
package unnamed;

/**
 * A stored boolean setting.
 */
public interface PrefFlag {
    boolean get();

    void set(boolean value);
}
