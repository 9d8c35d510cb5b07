/*
 * Exposes a single boolean query; implementations decide its value and callers only read it.
 */
package unnamed;

/**
 * Whether the deep link is taken from the install referrer.
 */
public interface DeepLinkFlags {
    boolean retrieveDeepLinkFromBow();
}
