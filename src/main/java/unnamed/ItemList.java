/*
 * A protobuf-lite style message holding a repeated list of ItemListEntry values. It starts with
 * the shared empty list and swaps in a mutable copy on the first add, so additions go to a list of
 * its own.
 */
package unnamed;

import java.util.List;

public final class ItemList extends LiteMessage implements LiteMessageOrBuilder {
    private static final ItemList DEFAULT_INSTANCE;
    private PrivacyListener items_ = ProtoArrayList.EMPTY;

    static {
        ItemList defaultInstance = new ItemList();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ItemList.class, defaultInstance);
    }

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // This uses the same dispatch as other lite messages. Code 1 returns the byte 1, 3 schema
        // info naming ItemListEntry, 4 a new message, 5 a builder and 6 the default instance;
        // anything else returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", ItemListEntry.class});
            case 3:
                return new ItemList();
            case 4:
                return new ItemListBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final ItemListEntry getFirstItem() {
        // Assumes at least one item was added, because index 0 is read without a size check.
        return (ItemListEntry) this.items_.get(0);
    }

    public final List getItemsList() {
        // Returns the stored list directly, without making a copy here.
        return this.items_;
    }

    public static void addItem(ItemList itemList, ItemListEntry item) {
        PrivacyListener items = itemList.items_;
        // Copy-on-write: a read-only list, such as the initial EMPTY, is replaced by a mutable
        // copy before the add.
        if (!items.isMutable()) {
            itemList.items_ = LiteMessage.mutableCopy(items);
        }
        itemList.items_.add(item);
    }
}
