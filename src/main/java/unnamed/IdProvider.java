/*
 * Has one method that returns the current id as a String.
 */
package unnamed;

/**
 * Gives the id of the current app.
 */
public interface IdProvider {
    String getCurrentId();
}
