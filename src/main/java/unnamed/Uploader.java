/*
 * One-method callback that takes no input and returns nothing.
 */
package unnamed;

/**
 * Uploads measurement's stored events.
 */
public interface Uploader {
    void upload();
}
