/*
 * Per the annotations, both the stored strings and the value being saved may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * Local copy of the custom strings.
 */
public interface CustomContentStore {
    @Nullable
    String getCustomStrings();

    void saveCustomContent(@Nullable String customContent);
}
