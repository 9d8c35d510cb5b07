package unnamed;

/**
 * Key type of one of PurchaseQueryFlows' purchase query caches (lost name, no members used).
 */
public interface CategoryType {
}
