/*
 * Extends the credentials contract with the context token settings, which may be null when none
 * are configured.
 */
package se.synenia.prenlyapi.api;

import org.jetbrains.annotations.Nullable;

import unnamed.ApiCredentials;

/**
 * What the REST clients are built from: server, client credentials, device, user token and the
 * context token settings.
 */
public interface RestApiConfiguration extends ApiCredentials {
    @Nullable
    ContextTokenInfo getContextTokenInfo();
}
