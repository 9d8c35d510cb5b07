/*
 * Combines state reading and writing with access to a non-null Session.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SessionProvider extends StateReader, StateWriter {
    @NotNull
    Session getSession();
}
