/*
 * Interface only: one call takes a list of favourite title ids.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Local list of favourite title ids.
 */
public interface FavoriteTitlesStorage {
    void setLocalFavorites(@NotNull List<Integer> titleIds);
}
