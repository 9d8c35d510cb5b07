package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Recursive descent JSON document validator
 */
public final class SchemaValidator {

    /** Represents a validation error against a node in the data.  Currently this stores only
      * a pointer to the node in the data, rather than an details of what was wrong. */
    public static final class ValidationError {
        /** The point in data where the error occurred. */
        public final Object value;

        /**
         * Creates a ValidationError for a node in the data.
         *
         * @param value a node in the data
         */
        public ValidationError(Object value) {
            this.value = value;
        }
    }

    /** Exception indicating broken schema. */
    public static final class SchemaException extends Exception {
        public SchemaException(String reason) {
            super(reason);
        }
    }

    /** Pieces of data structure are either strings, maps or lists. If they aren't,
      * they go in the unknown class. */
    public enum JsonType {
        UNKNOWN,
        STRING,
        OBJECT,
        ARRAY;
    }

    /** Representation of the schema. */
    public final Map<String, Object> schema;

    /** Lists the failures and their locations in the data. */
    public final ArrayList<ValidationError> errors = new ArrayList<>();

    /** Records matching details between schema and data. */
    public final ChangeRecorder traceListener;

    /** Current nesting depth of objects and arrays. */
    public int depth = 0;

    /** Validates a data node against a schema node, adding any errors to the given list. */
    public final void validateNode(Object node, Object schemaNode, String canonicalName, List<ValidationError> errors)
        throws SchemaException
    {
        JsonType st = typeOf(schemaNode);
        // check for typedefs
        if (st == JsonType.STRING) {
            String s = (String) schemaNode;
            // A leading '$' names a typedef; the name after it must be a key of the schema's
            // "typedef" map. An empty schema string throws here from charAt(0).
            if (s.charAt(0) == '$') {
                String tdname = s.substring(1);
                if (schema == null || !Map.class.isInstance(schema.get("typedef")) ||
                    !((Map) schema.get("typedef")).containsKey(tdname))
                    throw new SchemaException("Schema error: Unknown typedef " + tdname);
                // The typedef is recorded at the current depth before its body is validated, so
                // nested entries come after it.
                traceListener.record(new ChangeEntry(tdname, node, depth));
                validateNode(node, ((Map) schema.get("typedef")).get(tdname), canonicalName, errors);
                return;
            }
        }
        JsonType dt = typeOf(node);
        if (dt == JsonType.OBJECT && st == JsonType.OBJECT) {
            depth += 1;
            Map d = (Map) node;
            Map t = (Map) schemaNode;

            // found made up types, wildcard types and regular types
            final HashMap triedRegularKeys = new HashMap<>();
            final HashMap triedSpecialKeys = new HashMap<>();
            final ArrayList wildcardKeys = new ArrayList<>();
            // Schema keys fall into three groups: those starting with '_' are required, "*" gives
            // wildcard schemas for keys not named, and all others are optional.
            forEachEntry(t, (key, value) -> {
                              if (key.startsWith("_")) {
                                  triedSpecialKeys.put(key, value);
                              } else if (key.equals("*")) {
                                  wildcardKeys.add(value);
                              } else {
                                  triedRegularKeys.put(key, value);
                              }
                          });
            final HashSet triedKeysList = new HashSet();
            // A required key missing from the data adds an error pointing at its schema value, not
            // at the data.
            forEachEntry(triedSpecialKeys, (key, value) -> {
                              triedKeysList.add(key);
                              if (! d.containsKey(key)) {
                                  errors.add(new ValidationError(value));
                              } else {
                                  validateNode(d.get(key), value, key, errors);
                              }
                          });
            // Optional keys never add a missing-key error; a miss only rolls back the recorder.
            forEachEntry(triedRegularKeys, (key, value) -> {
                              triedKeysList.add(key);
                              traceListener.pushMark();
                              if (! d.containsKey(key)) {
                                  // miss
                                  traceListener.rollbackToMark();
                              } else {
                                  // Judged by the errors this key adds, so an error that an
                                  // earlier, failed alternative left in the list takes nothing back.
                                  int before = errors.size();
                                  validateNode(d.get(key), value, key, errors);
                                  if (errors.size() == before) {
                                      traceListener.popMark();
                                  } else {
                                      traceListener.rollbackToMark();
                                  }
                              }
                          });

            // check for extra keys
            final HashSet leftovers =  new HashSet<>(d.keySet());
            // Keys named in the schema are never wildcard-checked, even when their own validation
            // failed.
            leftovers.removeAll(triedKeysList);
            if (! leftovers.isEmpty()) {
                final ArrayList<ValidationError> subErrors = new ArrayList<>();
                for (Object unexpectedEntry : leftovers) {
                    boolean done = false;
                    // Each wildcard schema is tried in order; the first that yields no errors
                    // wins, and its mark is committed once after the loop. Failed tries are rolled
                    // back and their errors dropped.
                    for (Object wildcardKey : wildcardKeys) {
                        subErrors.clear();
                        traceListener.pushMark();
                        validateNode(d.get(unexpectedEntry), wildcardKey,
                            (String) unexpectedEntry,
                            subErrors);
                        if (subErrors.isEmpty()) {
                            done = true;
                            break;
                        } else {
                            traceListener.rollbackToMark();
                        }
                    }
                    if (! done) {
                        // With no wildcards, or when none matched, every leftover key is an error
                        // pointing at the whole object.
                        addError("Extra property "+unexpectedEntry,
                            d,
                            errors);
                    } else {
                        traceListener.popMark();
                    }
                }
            }
            depth -= 1;
        } else if (dt == JsonType.ARRAY && st == JsonType.ARRAY) {
            depth += 1;
            List ll = (List) node;
            List st_l = (List) schemaNode;
            // An empty schema list means the array must be empty; an empty data array only passes
            // against an empty schema list.
            if (ll.isEmpty() && !st_l.isEmpty()) {
                addError("Array cannot be empty", ll, errors);
            } else if (!ll.isEmpty() && st_l.isEmpty()) {
                addError("Array should be empty", ll, errors);
            } else {
                final ArrayList<ValidationError> subErrors = new ArrayList<>();
                int count = 0;
                for (Object jo : ll) {
                    subErrors.clear();
                    boolean done_jo = false;
                    // Each element must match at least one schema in the list, tried in order.
                    // Success is judged by whether the attempt added errors, and subErrors is
                    // cleared once per element.
                    for (Object aSt_l : st_l) {
                        int es = subErrors.size();
                        traceListener.pushMark();
                        validateNode(jo, aSt_l, "index "+count, subErrors);
                        if (subErrors.size() == es) {
                            done_jo = true;
                            break;
                        } else {
                            traceListener.rollbackToMark();
                        }
                    }
                    if (! done_jo) {
                        // When no alternative matched, the errors from every attempt are kept, not
                        // just the last.
                        errors.addAll(subErrors);
                    } else {
                        traceListener.popMark();
                    }
                    count += 1;
                }
            }
            depth -= 1;
        } else if (st == JsonType.STRING && ((String) schemaNode).charAt(0) == '@') {
            switch (((String) schemaNode)) {
                case "@string":
                    if (! (node instanceof String)) {
                        addError("Value for " + canonicalName + " not a string", node, errors);}
                    break;
                case "@int":

                    // Only Integer passes; a Long of the same value fails "@int".
                    if (! (node instanceof Integer)) {
                        addError("Value for " + canonicalName + " not an int", node, errors);}
                    break;
                case "@float":
                    // Integers do not pass "@float"; the value must be a Float or Double.
                    if (! (node instanceof Float) && ! (node instanceof Double)) {
                        addError("Value for " + canonicalName + " not a float", node, errors);}
                    break;
                case "@bool":
                    if (! (node instanceof Boolean)) {
                        addError("Value for " + canonicalName + " not a bool", node, errors);}
                    break;
                default:
                    // Any other '@' name is a fault in the schema, not in the data.
                    throw new SchemaException("Schema error: Unknown type " + (String) schemaNode);
            }
        } else {
            // A schema node that is not a matching object, array or '@' type is a literal: scalar
            // data must equal it exactly, and null matches only null. For example, 1 matches 1 but
            // not 1L.
            if ((node == null || node instanceof String || node instanceof Integer
                || node instanceof Long || node instanceof Float ||
                node instanceof Double || node instanceof Boolean) &&
                    (node == null ? schemaNode == null : node.equals(schemaNode))) {
                // fall through
            } else {
                // mismatch
                addError("Mismatch between data & definition types",
                    node, errors);
            }
        }
    }

    /** Static form of {@link #validateNode}. */
    public static void validateChild(SchemaValidator validator, Object node, Object schemaNode, String canonicalName, List errors)
        throws SchemaException
    {
        validator.validateNode(node, schemaNode, canonicalName, errors);
    }

    public final JsonType typeOf(Object jo) {
        JsonType ret = JsonType.UNKNOWN;
        if (jo instanceof String) {
            ret = JsonType.STRING;
        } else if (jo instanceof Map) {
            ret = JsonType.OBJECT;
        } else if (jo instanceof List) {
            ret = JsonType.ARRAY;
        }
        return ret;
    }

    /**
     * Creates a new {@code SchemaValidator} using the given schema representation and a
     * {@code ChangeRecorder}.
     *
     * @param schema        the schema representation
     * @param traceListener the change recorder
     */
    public SchemaValidator(Map<String, Object> schema, ChangeRecorder traceListener) {
        this.schema = schema;
        this.traceListener = traceListener;
    }

    /**
     * Applies the schema specified in this validator against the specified JSON document.
     * @param obj JSON document
     * @return true if validated correctly, false otherwise
     * @exception SchemaException if anything is broken about the schema
     */
    public final boolean validate(Object obj) throws SchemaException{
        // Any non-null value passes isInstance, so this only rejects a null schema or a missing or
        // null "definition".
        if (schema == null || ! Object.class.isInstance(schema.get("definition"))) {
            throw new SchemaException("Schema error: Missing definition property");
        }
        // Errors and depth are reset so one validator can be reused for later documents.
        errors.clear();
        depth = 0;

        // The recorder is bracketed by begin and end around the whole walk; an exception from
        // validateNode skips end.
        traceListener.clearAll();
        validateNode(obj, schema.get("definition"), "definition", errors);
        traceListener.markOverflowed();

        return errors.isEmpty();
    }

    /**
     * Applies a function to each entry of a map.
     *
     * @param d The map to walk; may be null.
     * @param action A two argument action (key and right value).
     */
	public final <T> void forEachEntry(Map<String, T> d, EntryConsumer<T> action)
        throws SchemaException
    {
        // A null map is treated as having no entries.
        if (d != null) {
            for (Map.Entry<String, T> entry : d.entrySet()) {
                action.accept(entry.getKey(), entry.getValue());
            }
        }
    }

	/**
	 * Like a BiConsumer but allowed to throw SchemaException, which the recursive validation
	 * needs.
	 */
	public interface EntryConsumer<V> {
        void accept(String t, V v) throws SchemaException;
    }

    /**
     * The message is not stored; only the node is recorded.
     */
    public final void addError(String message, Object node, List<ValidationError> errors)
    {
        errors.add(new ValidationError(node));
    }

}
