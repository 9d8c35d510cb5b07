/*
 * Flag converter that parses a stored string into a Long. When the text is not a valid long, it
 * logs an error naming the flag and returns null.
 */
package unnamed;

import android.util.Log;

import javax.annotation.Nullable;

public final class LongPhenotypeFlag extends ConverterBase {
    @Override
    @Nullable
    public final Object parseValue(Object value) {
        Long parsed;
        try {
            // Accepts an optional sign and decimal digits only; e.g. "42" gives 42, while "4.2" or
            // "" fails and yields null.
            parsed = Long.parseLong(((String) value));
        }
        catch (NumberFormatException e) {
            String flagName = this.getFlagName();
            String text = (String) value;
            // The capacity is only a size hint: text length plus flag name length plus 25 for the
            // fixed wording.
            StringBuilder stringBuilder = new StringBuilder(text.length() + (String.valueOf(flagName).length() + 25));
            stringBuilder.append("Invalid long value for ");
            stringBuilder.append(flagName);
            stringBuilder.append(": ");
            stringBuilder.append(text);
            Log.e("PhenotypeFlag", stringBuilder.toString());
            parsed = null;
        }

        return parsed;
    }

    public LongPhenotypeFlag(TransformerConfig config, String name, Long defaultValue) {
        super(config, name, defaultValue);
    }
}
