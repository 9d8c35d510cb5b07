/*
 * When called, runs one query against the owner's host store with key, namespace and tag, and
 * returns the store's result.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Callable;

public final class DataFetchTask implements Callable {
    public final DataFetchOwner owner;
    public final String key;
    public final String namespace;
    public final String tag;

    public DataFetchTask(DataFetchOwner owner, String key, String namespace, String tag) {
        this.owner = owner;
        this.key = key;
        this.namespace = namespace;
        this.tag = tag;
    }

    @Override
    public final Object call() throws Exception {
        // Initialization must come first, because the store is read from the host right after this
        // and checkNotNull throws NullPointerException if it is still null.
        this.owner.host.ensureInitialized();
        LocalDataStore store = this.owner.host.dataStore;
        Preconditions.checkNotNull(store);
        return store.query(this.key, this.namespace, this.tag);
    }
}
