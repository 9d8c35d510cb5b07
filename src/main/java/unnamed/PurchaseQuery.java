/*
 * Declares no members, and its nested Price.Tier has none either.
 */
package unnamed;

/**
 * Purchase query that PurchaseQueryFlows caches, with the price tier type it caches per article type
 * (lost name, no members used).
 */
public interface PurchaseQuery {
    interface Price {
        interface Tier {
        }
    }
}
