package unnamed;

import se.synenia.prenlyapi.api.model.ContextTokenStorageProvider;

/**
 * The app-side name of the context token storage.
 */
public interface ContextTokenStorage extends ContextTokenStorageProvider {
}
