/*
 * tryAddNext inserts under the node's lock, linking a node after this one only if next is still
 * the expected node.
 */
package unnamed;

/**
 * A node of a circular list; a new node starts linked to itself.
 */
public class LockFreeNode {
    private LockFreeNode next = this;

    public final synchronized LockFreeNode next() {
        return next;
    }

    /** Links node after this one if this one is still followed by expected. */
    public final synchronized boolean tryAddNext(LockFreeNode node, LockFreeNode expected) {
        // Compares by identity. On a lone node A, tryAddNext(B, A) gives A→B→A, while a stale
        // expected returns false.
        if (next != expected) {
            return false;
        }
        node.next = expected;
        next = node;
        return true;
    }
}
