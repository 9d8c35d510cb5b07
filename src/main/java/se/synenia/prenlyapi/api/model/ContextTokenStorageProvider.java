/*
 * Storage contract for the cached context token: the getters read the saved values,
 * saveContextTokenInfo replaces token and expiry, and clearCacheTokenInfo removes them.
 */
package se.synenia.prenlyapi.api.model;

import org.jetbrains.annotations.NotNull;

/**
 * Where the context token, the user token it was fetched for and its expiry are kept.
 */
public interface ContextTokenStorageProvider {
    @NotNull
    String getPrenlyToken();

    @NotNull
    String getUserToken();

    @NotNull
    String getContextToken();

    /** Expiry in milliseconds since the epoch. */
    long getTokenExpirationDate();

    void saveContextTokenInfo(@NotNull String tokenValue, long expirationDate);

    void clearCacheTokenInfo();
}
