/*
 * Holds a mutable list of text parts that starts empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TtsText {
    public final List<TtsTextPart> parts = new ArrayList<>();
}
