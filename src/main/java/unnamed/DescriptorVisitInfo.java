/*
 * Pairs a visited descriptor reference with its kind; the Kind enum offers DECLARATION alone.
 */
package unnamed;

import java.util.Collection;

/** A descriptor met while visiting overridden members, with what kind of member it is. */
public interface DescriptorVisitInfo {
    Kind getKind();

    Object getDescriptorRef();

    void addAll(Collection collection);

    enum Kind {
        DECLARATION
    }
}
