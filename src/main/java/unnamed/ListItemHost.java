package unnamed;

/**
 * Host handed to a BaseListItem (lost name, no members used).
 */
public interface ListItemHost {
}
