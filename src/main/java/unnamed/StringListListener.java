/*
 * Callback receiving non-null lists of strings when items are added or removed.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface StringListListener {
    void onAdded(@NotNull List<String> list);

    void onRemoved(@NotNull List<String> list);
}
