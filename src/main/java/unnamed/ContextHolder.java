/*
 * Combines three session interfaces and exposes the Session the implementer belongs to, declared
 * non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ContextHolder extends SessionElement, SessionScoped, SessionBound {
    @NotNull
    Session getSession();
}
