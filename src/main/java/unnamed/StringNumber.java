/*
 * Number that keeps its value as text and parses it on every conversion, so equality and hashing
 * follow the text rather than the numeric value.
 */
package unnamed;

import java.math.BigDecimal;

public final class StringNumber extends Number {
    public final String value;

    @Override
    public String toString() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof StringNumber) {
            String string2 = this.value;
            String s = ((StringNumber)o).value;
            // Comparison is textual, so "1.0" and "1" are not equal even though both convert to 1.
            if (!(string2 == s || string2.equals(s))) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public long longValue() {
        try {
            return Long.parseLong(this.value);
        }
        catch (NumberFormatException e) {
            // Handles text that Long rejects, such as "1.5", which gives 1, or "1e3", which gives
            // 1000.
            return new BigDecimal(this.value).longValue();
        }
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(this.value);
    }

    public StringNumber(final String value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public int intValue() {
        try {
            return Integer.parseInt(this.value);
        }
        catch (NumberFormatException e) {
            try {
                // A long outside the int range is narrowed to its low 32 bits, so "4294967297"
                // becomes 1; decimals go on to BigDecimal, where "-2.7" becomes -2.
                return (int)Long.parseLong(this.value);
            }
            catch (NumberFormatException e2) {
                return new BigDecimal(this.value).intValue();
            }
        }
    }
}
