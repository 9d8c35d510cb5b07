/*
 * A builder seeded with ItemList's default instance.
 */
package unnamed;

/**
 * Builder of ItemList.
 */
public final class ItemListBuilder extends ProtoBuilder {
    public ItemListBuilder(AccessMarker marker) {
        super(ItemList.getDefaultInstance());
    }
}
