/*
 * Reads an account from the head of a string queue, where each entry holds two parts joined by
 * "!". getAccount peeks without removing the entry, under the queue's lock inside the store's own
 * monitor, and returns null when no well-formed entry is there.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public final class CredentialStore {
    public static WeakReference<CredentialStore> instance;
    public StringQueue store;

    public CredentialStore(SharedPreferences sharedPreferences, Executor executor) {
    }

    public final synchronized Account getAccount() {
        StringQueue store = this.store;
        String entry;
        synchronized (store.queue) {
            entry = store.queue.peek();
        }
        Pattern pattern = Account.PATTERN;
        boolean empty = TextUtils.isEmpty(entry);
        Account account = null;
        if (!empty) {
            // A limit of -1 keeps trailing empty parts, so "a!" yields two parts and an Account
            // with an empty second field. An entry with no "!" or with several gives null.
            String[] parts = entry.split("!", -1);
            if (parts.length == 2) {
                account = new Account(parts[0], parts[1]);
            }
        }
        return account;
    }
}
