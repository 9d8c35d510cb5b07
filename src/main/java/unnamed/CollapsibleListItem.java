/*
 * List item that passes its host to BaseListItem and always reports itself as not collapsible.
 */
package unnamed;

public final class CollapsibleListItem extends BaseListItem {

    public CollapsibleListItem(ListItemHost host) {
        super(host);
    }

    @Override
    public final boolean isCollapsible() {
        return false;
    }
}
