/*
 * List item base that keeps its host and asks subclasses whether the item collapses.
 */
package unnamed;

/**
 * List item built on a ListItemHost, extended by CollapsibleListItem (lost name).
 */
public abstract class BaseListItem {
    public final ListItemHost host;

    public BaseListItem(ListItemHost host) {
        this.host = host;
    }

    public abstract boolean isCollapsible();
}
