/*
 * Script array value wrapping a mutable list whose null slots count as holes.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A script array; a null element is a hole.
 */
public final class ArrayValue extends ScriptValue {
    public final ArrayList<ScriptValue> elements;

    public ArrayValue(ArrayList<ScriptValue> elements) {
        this.elements = elements;
    }

    /**
     * False for negative indexes, indexes past the end and holes; for [a, null] index 0 gives
     * true, 1 and 2 give false.
     */
    public boolean hasElement(int index) {
        return index >= 0 && index < this.elements.size() && this.elements.get(index) != null;
    }
}
