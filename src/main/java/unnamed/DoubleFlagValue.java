/*
 * Defines the double-valued flag measurement.test.double_flag and parses its stored string form
 * into a Double.
 */
package unnamed;

import android.util.Log;

import javax.annotation.Nullable;

public final class DoubleFlagValue extends ConverterBase {
    public DoubleFlagValue(TransformerConfig transformerConfig, Double d) {
        super(transformerConfig, "measurement.test.double_flag", d);
    }

    @Override
    @Nullable
    public final Object parseValue(Object obj) {
        try {
            return Double.valueOf(Double.parseDouble((String) obj));
        } catch (NumberFormatException unused) {
            String flagName = getFlagName();
            String str = (String) obj;
            // Capacity is the name length plus the 27 characters of fixed text plus the value
            // length.
            StringBuilder stringBuilder = new StringBuilder((String.valueOf(flagName).length() + 27) + String.valueOf(str).length());
            stringBuilder.append("Invalid double value for ");
            stringBuilder.append(flagName);
            stringBuilder.append(": ");
            stringBuilder.append(str);
            Log.e("PhenotypeFlag", stringBuilder.toString());
            return null;
        }
    }
}
