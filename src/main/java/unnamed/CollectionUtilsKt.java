/*
 * Converts script values to booleans, numbers and strings and orders them, with each conversion
 * branching on the concrete value class. toInteger, lessThan and lessThanOrEqual build on
 * toNumber, and toNumber and toStringValue recurse into array elements. The map helpers and the
 * three markers keep no state, so every method can be called in any order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Map helpers, the channels' marker values, and how the measurement scripts' values convert and compare (as in
 * JavaScript).
 */
public class CollectionUtilsKt {
    /**
     * Each marker is its own instance, created once when the class loads, so code holding one can
     * tell the three apart by reference.
     */
    public static final Symbol OFFER_FAILED = new Symbol("OFFER_FAILED");
    public static final Symbol RETRY_OFFER = new Symbol("RETRY_OFFER");
    public static final Symbol OFFER_SUCCESS = new Symbol("OFFER_SUCCESS");

    /**
     * Delegates to the Kotlin standard library's sizing helper, which returns a hash map capacity
     * large enough for expectedSize entries without a resize.
     */
    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }

    /**
     * Returns an immutable one-entry map with the pair's first as key and its second as value.
     */
    public static Map singletonMap(Pair pair) {
        return Collections.singletonMap(pair.first, pair.second);
    }

    public static Map singleEntryMap(Map map) {
        // Copies only the first entry the iterator yields, so with several entries the map's
        // iteration order decides which one is kept; an empty map makes next() throw
        // NoSuchElementException.
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        return Collections.singletonMap(entry.getKey(), entry.getValue());
    }

    public static boolean isTruthy(Value value) {
        // The cast makes any Value that is not a ScriptValue throw ClassCastException.
        return toBoolean((ScriptValue) value);
    }

    public static boolean toBoolean(ScriptValue value) {
        // False results come from false, 0.0 and -0.0 (since -0.0 == 0.0 in Java), NaN, the empty
        // string and every InternalValue; arrays, objects and other values are true, even an empty
        // array, and so is a Java null, which matches no instanceof test.
        if (value instanceof BooleanValue) {
            return ((BooleanValue) value).value;
        }
        if (value instanceof NumberValue) {
            double number = ((NumberValue) value).value;
            return number != 0.0 && !Double.isNaN(number);
        }
        if (value instanceof StringValue) {
            return !((StringValue) value).value.isEmpty();
        }
        return !(value instanceof InternalValue);
    }

    public static double toNumber(ScriptValue value) {
        if (value instanceof NumberValue) {
            return ((NumberValue) value).value;
        }
        if (value instanceof BooleanValue) {
            return ((BooleanValue) value).value ? 1.0 : 0.0;
        }
        if (value instanceof StringValue) {
            // Trimming first means " 42 " gives 42.0 and a blank string gives 0.0, while text
            // parseDouble rejects, such as "12px", gives NaN.
            String text = ((StringValue) value).value.trim();
            if (text.isEmpty()) {
                return 0.0;
            }
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        // Only the NULL constant converts to 0; any other InternalValue falls through to NaN.
        if (value == InternalValue.NULL) {
            return 0.0;
        }
        if (value instanceof ArrayValue) {
            ArrayList elements = ((ArrayValue) value).elements;
            // An empty array gives 0 and a one-element array converts its element again, so ["7"]
            // gives 7.0 and [[]] gives 0.0; two or more elements, objects and other values give
            // NaN.
            if (elements.isEmpty()) {
                return 0.0;
            }
            if (elements.size() == 1) {
                return toNumber((ScriptValue) elements.get(0));
            }
        }
        return Double.NaN;
    }

    /** The number without its fraction; NaN gives 0. */
    public static double toInteger(ScriptValue value) {
        double number = toNumber(value);
        if (Double.isNaN(number)) {
            return 0.0;
        }
        // Infinities and both zeros pass through unchanged, so -0.0 keeps its sign.
        if (Double.isInfinite(number) || number == 0.0) {
            return number;
        }
        // Truncates toward zero by flooring the magnitude and restoring the sign: -2.7 gives -1 *
        // floor(2.7) = -2.0.
        return Math.signum(number) * Math.floor(Math.abs(number));
    }

    public static String toStringValue(ScriptValue value) {
        if (value instanceof StringValue) {
            return ((StringValue) value).value;
        }
        if (value instanceof NumberValue) {
            double number = ((NumberValue) value).value;
            // A whole, finite number below 1e21 in magnitude prints through a long with no
            // fraction, so 5.0 gives "5" and -0.0 gives "0"; other finite values use Java's double
            // text, so 0.5 gives "0.5".
            if (number == Math.rint(number) && !Double.isInfinite(number) && Math.abs(number) < 1e21) {
                return String.valueOf((long) number);
            }
            return Double.isNaN(number) ? "NaN" : Double.isInfinite(number) ? (number > 0 ? "Infinity" : "-Infinity")
                    : String.valueOf(number);
        }
        if (value instanceof BooleanValue) {
            return String.valueOf(((BooleanValue) value).value);
        }
        if (value instanceof InternalValue) {
            return ((InternalValue) value).name;
        }
        if (value instanceof ArrayValue) {
            ArrayList elements = ((ArrayValue) value).elements;
            StringBuilder sb = new StringBuilder();
            // A null, NULL or UNDEFINED element adds nothing between its commas, so [1, NULL, "a"]
            // gives "1,,a"; nested arrays are joined in place.
            for (int i = 0; i < elements.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                Object element = elements.get(i);
                if (element != null && element != InternalValue.NULL && element != InternalValue.UNDEFINED) {
                    sb.append(toStringValue((ScriptValue) element));
                }
            }
            return sb.toString();
        }
        if (value instanceof ObjectValue) {
            return "[object Object]";
        }
        return "function";
    }

    public static boolean lessThan(ScriptValue left, ScriptValue right) {
        // Two strings compare with String.compareTo, so "10" < "9" is true; any other pair
        // compares as numbers, where "10" against 9 becomes 10 < 9, which is false.
        if (left instanceof StringValue && right instanceof StringValue) {
            return ((StringValue) left).value.compareTo(((StringValue) right).value) < 0;
        }
        double x = toNumber(left);
        double y = toNumber(right);
        // A NaN on either side gives false, so a non-numeric string is neither less than nor
        // greater than a number.
        return !Double.isNaN(x) && !Double.isNaN(y) && x < y;
    }

    public static boolean lessThanOrEqual(ScriptValue left, ScriptValue right) {
        // With NaN this is still false, so it is not the negation of lessThan with its sides
        // swapped.
        if (left instanceof StringValue && right instanceof StringValue) {
            return ((StringValue) left).value.compareTo(((StringValue) right).value) <= 0;
        }
        double x = toNumber(left);
        double y = toNumber(right);
        return !Double.isNaN(x) && !Double.isNaN(y) && x <= y;
    }
}
