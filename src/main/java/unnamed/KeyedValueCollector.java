/*
 * Sorts key/value entries into three caller-supplied collections by the first character of the
 * key: keys starting with ? go to queryValues, keys starting with * go to wildcardValues, and all
 * others go to values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class KeyedValueCollector implements SchemaValidator.EntryConsumer<Object> {
    public final Map queryValues;
    public final List wildcardValues;
    public final Map values;

    @Override
    public final void accept(String key, Object value) {
        int cri = key.indexOf(':');
        // Everything from the first colon on is dropped first, so "?id:int" becomes "?id" and its
        // value is then filed under id in queryValues.
        if (cri >= 0) key = key.substring(0, cri);
        // An empty key, or a key that starts with a colon, is empty at this point and charAt(0)
        // throws.
        if (key.charAt(0) == '?') {
            key = key.substring(1);
            List values = (List) queryValues.get(key);
            // Values for a repeated key build up in one list, which is created the first time the
            // key is seen.
            if (values == null) {
                values = new ArrayList<>();
                queryValues.put(key, values);
            }
            values.add(value);
        } else if (key.charAt(0) == '*') {
            wildcardValues.add(value);
        } else {
            List values = (List) this.values.get(key);
            if (values == null) {
                values = new ArrayList<>();
                this.values.put(key, values);
            }
            values.add(value);
        }
    }

    public KeyedValueCollector(Map queryValues, List wildcardValues, Map values) {
        this.queryValues = queryValues;
        this.wildcardValues = wildcardValues;
        this.values = values;
    }
}
