/*
 * Gets and replaces an item list, typed only as a raw List.
 */
package unnamed;

import java.util.List;

public interface ConfigBuilder {
    List getItems();

    void setItems(List items);
}
