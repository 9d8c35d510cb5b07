/*
 * Implements a set of script built-ins in one class, choosing the behaviour by the opcode fixed at
 * construction: percent decoding, array filter, pop, slice and splice, a comparison pair, calling
 * a named member, building objects, running a conditional block, multiplication, regex matching,
 * lowercasing, logging, and joining values with optional escaping. apply checks argument counts
 * and types with Preconditions, converts values through the CollectionUtilsKt helpers and returns
 * script values. percentDecode and parseEscapedByte back opcode 0, while addCharsToSet and
 * appendEscaped back the joining default branch.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringBuiltinFunction extends BuiltinFunction {
    /**
     * Values 0 to 13 each select one case in apply, and any other value runs the join in the
     * default branch.
     */
    public final int opcode;

    public StringBuiltinFunction(int i) {
        this.opcode = i;
    }

    /**
     * Decodes %XX escapes, reading UTF-8 sequences of two to four bytes, and copies characters
     * outside escapes as they are. Any decoded character found in str2 keeps its original escape
     * text. A malformed escape, a lone continuation byte, a lead byte announcing more than four
     * bytes, or a following byte that is not a continuation byte throws
     * UnsupportedEncodingException. Example with str2 "/": "%2F%41" returns "%2FA".
     */
    public static String percentDecode(String str, String str2) throws UnsupportedEncodingException {
        Charset forName = Charset.forName("UTF-8");
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            char charAt = str.charAt(i);
            if (charAt == '%') {
                byte parseEscapedByte = parseEscapedByte(str, i);
                int i2 = i + 3;
                // A clear top bit marks a one-byte character. The byte widens to its code point
                // for the lookup in str2.
                if ((parseEscapedByte & 0x80) == 0) {
                    if (str2.indexOf(parseEscapedByte) == -1) {
                        sb.append((char) parseEscapedByte);
                    } else {
                        // The reserved character stays as its three-character escape, so "%2F"
                        // remains "%2F" rather than becoming "/".
                        sb.append(str.substring(i2 - 3, i2));
                    }
                } else {
                    int i3 = 0;
                    // Counts the lead byte's leading one bits to learn the sequence length. For
                    // example, 0xC3 (binary 11000011) gives 2, so one more escaped byte follows.
                    while (((parseEscapedByte << i3) & 0x80) != 0) {
                        i3++;
                    }
                    // A count of 1 means a continuation byte with no lead byte, and counts above 4
                    // fall outside UTF-8, so both are rejected.
                    if (i3 >= 2 && i3 <= 4) {
                        byte[] bArr = new byte[i3];
                        bArr[0] = parseEscapedByte;
                        for (int i4 = 1; i4 < i3; i4++) {
                            byte parseEscapedByte2 = parseEscapedByte(str, i2);
                            i2 += 3;
                            // Each following byte must match the 10xxxxxx continuation pattern.
                            // For "%C3%A9", the second byte 0xA9 passes this check.
                            if ((parseEscapedByte2 & 192) != 128) {
                                throw new UnsupportedEncodingException();
                            }
                            bArr[i4] = parseEscapedByte2;
                        }
                        CharBuffer decode = forName.decode(ByteBuffer.wrap(bArr));
                        // Only a sequence that decodes to a single char can be reserved. A
                        // reserved char keeps the whole original escape run from i to i2; any
                        // other result is appended as decoded text.
                        if (decode.length() != 1 || str2.indexOf(decode.charAt(0)) == -1) {
                            sb.append((CharSequence) decode);
                        } else {
                            sb.append(str.substring(i, i2));
                        }
                    } else {
                        throw new UnsupportedEncodingException();
                    }
                }
                // i2 already points past every escape consumed, at three characters per byte.
                i = i2;
            } else {
                sb.append((char) charAt);
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * Adds every char of str to the set, where duplicates collapse. It collects the separator
     * characters used for backslash escaping.
     */
    public static void addCharsToSet(Set<Character> set, String str) {
        for (int i = 0; i < str.length(); i++) {
            set.add(Character.valueOf(str.charAt(i)));
        }
    }

    /**
     * Appends str to sb according to mode i: 1 percent-encodes it as UTF-8, 2 backslash-escapes
     * it, and any other value appends it unchanged.
     */
    public static void appendEscaped(StringBuilder sb, String str, int i, Set<Character> set) {
        if (i != 1) {
            if (i == 2) {
                // Backslashes are doubled before the set's characters are prefixed, so the
                // backslashes added next are not doubled again. With the set {','}, the text a\b,c
                // becomes a\\b\,c.
                str = str.replace("\\", "\\\\");
                for (Character ch : set) {
                    String valueOf = String.valueOf(ch);
                    String valueOf2 = String.valueOf(valueOf);
                    str = str.replace(valueOf, valueOf2.length() != 0 ? "\\".concat(valueOf2) : new String("\\"));
                }
            }
        } else {
            try {
                // URLEncoder writes spaces as '+', so each '+' it produces becomes %20, while a
                // literal plus is already %2B. UTF-8 is a charset every Java platform supports, so
                // the catch is not expected to run; if it did, str would be appended unencoded.
                str = URLEncoder.encode(str, "UTF-8").replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException unused) {
            }
        }
        sb.append(str);
    }

    /**
     * Parses the two hex digits after a '%' at index i into a byte, so "%E9" yields (byte) 0xE9,
     * which is negative. Fewer than three remaining characters, or no '%' at i, throws
     * UnsupportedEncodingException.
     */
    public static byte parseEscapedByte(String str, int i) throws UnsupportedEncodingException {
        if (i + 3 <= str.length() && str.charAt(i) == '%') {
            String substring = str.substring(i + 1, i + 3);
            // Integer.parseInt accepts a leading sign, so "%-1" or "%+F" would otherwise parse;
            // this check rejects them as malformed.
            if (substring.charAt(0) != '+' && substring.charAt(0) != '-') {
                try {
                    return (byte) Integer.parseInt(substring, 16);
                } catch (NumberFormatException unused) {
                    throw new UnsupportedEncodingException();
                }
            }
            throw new UnsupportedEncodingException();
        }
        throw new UnsupportedEncodingException();
    }

    @Override
    public final ScriptValue apply(ScriptContext context, ScriptValue... args) {
        switch (this.opcode) {
            // Decodes the argument, keeping escapes for the characters in the reserved set passed
            // below. A missing argument is converted as UNDEFINED, and malformed input yields
            // UNDEFINED instead of throwing.
            case 0:
                ScriptValue decodeInput;
                if (args.length > 0) {
                    decodeInput = args[0];
                    Objects.requireNonNull(decodeInput, "null reference");
                } else {
                    decodeInput = InternalValue.UNDEFINED;
                }
                String encoded = CollectionUtilsKt.toStringValue(decodeInput);
                try {
                    return new StringValue(percentDecode(encoded, "#;/?:@&=+$,"));
                } catch (UnsupportedEncodingException unused) {
                    return InternalValue.UNDEFINED;
                }
            // Filters an array into a new array. The predicate receives the element, its index as
            // a number and the array, and an element is kept when the result is truthy.
            case 1:
                Preconditions.checkArgument(args.length == 2);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                Preconditions.checkArgument(args[1] instanceof FunctionValue);
                ArrayValue filterArray = (ArrayValue) args[0];
                FunctionValue predicate = (FunctionValue) args[1];
                ArrayList filterElements = filterArray.elements;
                int size = filterElements.size();
                ArrayList filtered = new ArrayList();
                // The bound checks both the starting size and the current size. Elements appended
                // by the predicate are never visited, and the loop stops early if the predicate
                // shrinks the array. Positions that fail hasElement are skipped without calling
                // the predicate.
                for (int i = 0; i < size && i < filterArray.elements.size(); i++) {
                    if (filterArray.hasElement(i) && CollectionUtilsKt.toBoolean(predicate.function.call(context, (ScriptValue) filterElements.get(i), new NumberValue(i), filterArray))) {
                        filtered.add((ScriptValue) filterElements.get(i));
                    }
                }
                return new ArrayValue(filtered);
            // Removes and returns the array's last element in place. An empty array returns
            // UNDEFINED and stays empty.
            case 2:
                Preconditions.checkArgument(args.length == 1);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayList popElements = ((ArrayValue) args[0]).elements;
                ScriptValue undefined = InternalValue.UNDEFINED;
                return !popElements.isEmpty() ? (ScriptValue) popElements.remove(popElements.size() - 1) : undefined;
            // Copies a range into a new array and leaves the original untouched. Negative indexes
            // count from the end, and all indexes are clamped to the array.
            case 3:
                Preconditions.checkArgument(args.length == 2 || args.length == 3);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayValue sliceArray = (ArrayValue) args[0];
                int sliceStart = (int) CollectionUtilsKt.toInteger(args[1]);
                // Example with 5 elements: start -2 becomes 3, start -9 becomes 0, and start 9
                // becomes 5.
                int start = sliceStart < 0 ? Math.max(sliceArray.elements.size() + sliceStart, 0) : Math.min(sliceStart, sliceArray.elements.size());
                int end = sliceArray.elements.size();
                if (args.length == 3) {
                    int sliceEnd = (int) CollectionUtilsKt.toInteger(args[2]);
                    end = sliceEnd < 0 ? Math.max(sliceArray.elements.size() + sliceEnd, 0) : Math.min(sliceEnd, sliceArray.elements.size());
                }
                // Using max(start, end) makes a reversed range empty instead of throwing, so start
                // 4 with end 2 gives subList(4, 4). The ArrayList copy keeps the result
                // independent of the source list.
                return new ArrayValue(new ArrayList(sliceArray.elements.subList(start, Math.max(start, end))));
            // Removes deleteCount elements from the start position in the array itself, inserts
            // the arguments after the third at that position, and returns the removed elements as
            // a new array.
            case 4:
                Preconditions.checkArgument(args.length >= 3);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayValue spliceArray = (ArrayValue) args[0];
                int spliceStart = (int) CollectionUtilsKt.toInteger(args[1]);
                int from = spliceStart < 0 ? Math.max(spliceArray.elements.size() + spliceStart, 0) : Math.min(spliceStart, spliceArray.elements.size());
                int deleteCount = Math.max((int) CollectionUtilsKt.toInteger(args[2]), 0);
                // The delete count is capped at the elements left after from. With 5 elements,
                // start 1 and count 10, it becomes 4 and removes indexes 1 to 4. A negative count
                // has already been raised to 0.
                ArrayList removed = new ArrayList(spliceArray.elements.subList(from, Math.min(deleteCount, spliceArray.elements.size() - from) + from));
                // The removed elements are copied first, because clear() on this view also removes
                // them from the array.
                spliceArray.elements.subList(from, Math.min(deleteCount, spliceArray.elements.size() - from) + from).clear();
                ArrayList inserted = new ArrayList();
                for (int argIndex = 3; argIndex < args.length; argIndex++) {
                    inserted.add(args[argIndex]);
                }
                spliceArray.elements.addAll(from, inserted);
                return new ArrayValue(removed);
            // True when the first argument is greater than the second, obtained by swapping the
            // operands of lessThan.
            case 5:
                Preconditions.checkArgument(args.length == 2);
                return new BooleanValue(CollectionUtilsKt.lessThan(args[1], args[0]));
            case 6:
                Preconditions.checkArgument(args.length == 2);
                // Greater-or-equal is the reversed less-or-equal.
                return new BooleanValue(CollectionUtilsKt.lessThanOrEqual(args[1], args[0]));
            // Calls the member named by args[1] on args[0], passing the elements of args[2] as
            // arguments. A property holding a function is called with those arguments alone, a
            // method is called with the target placed first, and anything else throws
            // IllegalArgumentException.
            case 7:
                Preconditions.checkArgument(args.length == 3);
                Preconditions.checkArgument(args[1] instanceof StringValue);
                Preconditions.checkArgument(args[2] instanceof ArrayValue);
                ScriptValue target = args[0];
                String methodName = ((StringValue) args[1]).value;
                ArrayList callArgs = ((ArrayValue) args[2]).elements;
                if (target.hasProperty(methodName)) {
                    ScriptValue property = target.getProperty(methodName);
                    if (property instanceof FunctionValue) {
                        return ((FunctionValue) property).function.call(context, (ScriptValue[]) callArgs.toArray(new ScriptValue[callArgs.size()]));
                    }
                    throw new IllegalArgumentException(StringConcat.concat(StringLengths.lengthPlus(methodName, 35), "Apply TypeError: ", methodName, " is not a function"));
                } else if (target.hasMethod(methodName)) {
                    ScriptMethod method = target.getMethod(methodName);
                    // Inserting the target at index 0 changes the list held by the args[2] array
                    // itself.
                    callArgs.add(0, target);
                    return method.call(context, (ScriptValue[]) callArgs.toArray(new ScriptValue[callArgs.size()]));
                } else {
                    throw new IllegalArgumentException(StringConcat.concat(StringLengths.lengthPlus(methodName, 40), "Apply TypeError: object has no ", methodName, " property"));
                }
            // Builds an object from alternating key and value arguments, with keys converted to
            // strings. A later duplicate key replaces the earlier value. An odd trailing argument
            // is ignored, because the loop needs a value after each key.
            case 8:
                HashMap properties = new HashMap();
                for (int keyIndex = 0; keyIndex < args.length - 1; keyIndex += 2) {
                    String key = CollectionUtilsKt.toStringValue(args[keyIndex]);
                    ScriptValue propertyValue = args[keyIndex + 1];
                    // Among internal values, only NULL and UNDEFINED may be stored as property
                    // values; any other one throws.
                    if (propertyValue instanceof InternalValue && propertyValue != InternalValue.NULL && propertyValue != InternalValue.UNDEFINED) {
                        throw new IllegalStateException("Illegal InternalType found in CreateObject.");
                    }
                    properties.put(key, propertyValue);
                }
                return new ObjectValue(properties);
            // Runs one of two statement lists: args[1] when args[0] is truthy, otherwise args[2]
            // if given, otherwise an empty list.
            case 9:
                Preconditions.checkArgument(args.length == 2 || args.length == 3);
                Preconditions.checkArgument(args[1] instanceof ArrayValue);
                if (args.length == 3) {
                    Preconditions.checkArgument(args[2] instanceof ArrayValue);
                }
                ArrayList statements = new ArrayList();
                if (CollectionUtilsKt.toBoolean(args[0])) {
                    statements = ((ArrayValue) args[1]).elements;
                } else if (args.length > 2) {
                    statements = ((ArrayValue) args[2]).elements;
                }
                InternalValue result = StatementRunner.run(context, statements);
                // A run result that isResult does not accept is replaced with UNDEFINED.
                if (!StatementRunner.isResult(result)) {
                    result = InternalValue.UNDEFINED;
                }
                return result;
            // Multiplies two values converted to numbers, handling the NaN and infinity cases
            // explicitly.
            case 10:
                Preconditions.checkArgument(args.length == 2);
                double left = CollectionUtilsKt.toNumber(args[0]);
                double right = CollectionUtilsKt.toNumber(args[1]);
                if (!Double.isNaN(left) && !Double.isNaN(right)) {
                    // Infinity times zero, in either order, is NaN. Negative zero counts as zero
                    // here because -0.0 == 0.0.
                    if ((Double.isInfinite(left) && right == 0.0) || (left == 0.0 && Double.isInfinite(right))) {
                        return new NumberValue(Double.NaN);
                    }
                    if (!Double.isInfinite(left) && !Double.isInfinite(right)) {
                        return new NumberValue(left * right);
                    }
                    // At this point at least one operand is infinite and neither is zero, so the
                    // result is an infinity whose sign is the XOR of the operands' signs. For
                    // example, -Infinity times 3 gives true XOR false, which is negative infinity.
                    return new NumberValue((Double.compare(left, 0.0) < 0) ^ (Double.compare(right, 0.0) < 0) ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
                }
                return new NumberValue(Double.NaN);
            // Returns the first match of the pattern in the string as a one-element array holding
            // the whole match without groups, or NULL when nothing matches. With no pattern
            // argument, the empty pattern matches at index 0 and gives [""].
            case 11:
                Preconditions.checkArgument(args.length == 1 || args.length == 2);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                String matchInput = ((StringValue) args[0]).value;
                String pattern = "";
                if (args.length >= 2) {
                    pattern = CollectionUtilsKt.toStringValue(args[1]);
                }
                Matcher matcher = Pattern.compile(pattern).matcher(matchInput);
                ScriptValue noMatch = InternalValue.NULL;
                if (matcher.find()) {
                    ArrayList matches = new ArrayList();
                    matches.add(new StringValue(matcher.group()));
                    return new ArrayValue(matches);
                }
                return noMatch;
            // Lowercases a string argument using the default locale's rules.
            case 12:
                Preconditions.checkArgument(args.length == 1);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                return new StringValue(((StringValue) args[0]).value.toLowerCase());
            // Logs the second argument, converted to a string, at the level named by the first: e,
            // i, v or w. Any other level throws IllegalArgumentException, and success returns
            // UNDEFINED.
            case 13:
                Preconditions.checkArgument(args.length == 2);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                String message = CollectionUtilsKt.toStringValue(args[1]);
                String level = ((StringValue) args[0]).value;
                switch (level) {
                    case "e":
                        ScriptLog.error(message);
                        break;
                    case "i":
                        ScriptLog.info(message);
                        break;
                    case "v":
                        ScriptLog.verbose(message);
                        break;
                    case "w":
                        ScriptLog.warn(message);
                        break;
                    default:
                        String levelText = String.valueOf(((StringValue) args[0]).value);
                        throw new IllegalArgumentException(levelText.length() != 0 ? "Invalid logging level: ".concat(levelText) : new String("Invalid logging level: "));
                }
                return InternalValue.UNDEFINED;
            // Joins values into one string. The arguments are the source, an escape mode, a
            // separator that defaults to empty, and a key-value separator that defaults to "="; an
            // explicit UNDEFINED also takes the default.
            default:
                Preconditions.checkArgument(args.length > 0);
                ScriptValue source = args[0];
                ScriptValue escapeMode = args.length > 1 ? args[1] : InternalValue.UNDEFINED;
                String separator;
                if (args.length <= 2 || args[2] == InternalValue.UNDEFINED) {
                    separator = "";
                } else {
                    separator = CollectionUtilsKt.toStringValue(args[2]);
                }
                String keyValueSeparator;
                if (args.length <= 3 || args[3] == InternalValue.UNDEFINED) {
                    keyValueSeparator = "=";
                } else {
                    keyValueSeparator = CollectionUtilsKt.toStringValue(args[3]);
                }
                // 0: no escaping, 1: URL encoding, 2: backslash escaping
                int mode = 2;
                Set<Character> escapedChars = null;
                // An absent or UNDEFINED mode means no escaping. "url" percent-encodes each part,
                // "backslash" escapes the separators' characters, and any other string makes the
                // whole call return an empty string.
                if (escapeMode != InternalValue.UNDEFINED) {
                    Preconditions.checkArgument(escapeMode instanceof StringValue);
                    if ("url".equals(escapeMode.stringValue())) {
                        mode = 1;
                    } else if ("backslash".equals(escapeMode.stringValue())) {
                        escapedChars = new HashSet<>();
                        addCharsToSet(escapedChars, separator);
                        addCharsToSet(escapedChars, keyValueSeparator);
                        // The backslash is dropped from the set because appendEscaped already
                        // doubles every backslash, and keeping it would escape backslashes a
                        // second time.
                        escapedChars.remove('\\');
                    } else {
                        return new StringValue("");
                    }
                } else {
                    mode = 0;
                }
                StringBuilder sb = new StringBuilder();
                boolean first = true;
                // An array becomes its elements joined by the separator. With separator "," in
                // backslash mode, ["a", "b,c"] gives a,b\,c.
                if (source instanceof ArrayValue) {
                    for (ScriptValue element : ((ArrayValue) source).elements) {
                        if (!first) {
                            sb.append(separator);
                        }
                        appendEscaped(sb, CollectionUtilsKt.toStringValue(element), mode, escapedChars);
                        first = false;
                    }
                } else if (source instanceof ObjectValue) {
                    Map map = ((ObjectValue) source).properties;
                    for (String entryKey : (Set<String>) map.keySet()) {
                        if (!first) {
                            sb.append(separator);
                        }
                        String entryValue = CollectionUtilsKt.toStringValue((ScriptValue) map.get(entryKey));
                        appendEscaped(sb, entryKey, mode, escapedChars);
                        sb.append(keyValueSeparator);
                        appendEscaped(sb, entryValue, mode, escapedChars);
                        first = false;
                    }
                } else {
                    // Any other value is converted to a string and escaped on its own, with no
                    // separators.
                    appendEscaped(sb, CollectionUtilsKt.toStringValue(source), mode, escapedChars);
                }
                return new StringValue(sb.toString());
        }
    }
}
