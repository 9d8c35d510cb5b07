/*
 * Each flag is an anonymous ConverterBase tied to this config that parses its raw value as a
 * boolean.
 */
package unnamed;

import android.net.Uri;

/**
 * Makes measurement flags read from one flag provider address; provider is set once a context
 * can reach it, and until then the flags give their defaults.
 */
public final class TransformerConfig {
    public final Uri uri;
    public final boolean skipProvider;
    public FlagProvider provider;

    public TransformerConfig(Uri uri, boolean skipProvider) {
        this.uri = uri;
        this.skipProvider = skipProvider;
    }

    public Object createFlag(String name, boolean defaultValue) {
        return new ConverterBase(this, name, defaultValue) {
            @Override
            public Object parseValue(Object value) {
                // Boolean.valueOf yields true only for "true", ignoring case; null or any other
                // string yields false, and a non-String throws ClassCastException.
                return Boolean.valueOf((String) value);
            }
        };
    }
}
