/*
 * Two operations: a login check and a local logout that returns nothing.
 */
package unnamed;

/**
 * Login state as the repository sees it.
 */
public interface UserManagerProvider {
    boolean isUserLoggedIn();

    void logoutLocally();
}
