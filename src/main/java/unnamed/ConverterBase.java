/*
 * A base for flags whose get reads a named raw value from the config's provider, lets the subclass
 * parse it, and falls back to the default value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A measurement flag: its name, its default and how its raw value is parsed.
 * invalidationCount counts the flag provider's changes.
 */
public abstract class ConverterBase implements Flag {
    /**
     * Static, so one counter is shared by every flag of every subclass.
     */
    public static final AtomicInteger invalidationCount = new AtomicInteger();
    public final TransformerConfig config;
    public final String name;
    public final Object defaultValue;

    public ConverterBase(TransformerConfig config, String name, Object defaultValue) {
        this.config = config;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public final String getFlagName() {
        return this.name;
    }

    /** Returns null for a raw value that does not parse. */
    public abstract Object parseValue(Object value);

    @Override
    public final Object get() {
        FlagProvider provider = this.config.provider;
        // With no provider, or with skipProvider set, the provider is never asked and the default
        // is used.
        Object raw = provider == null || this.config.skipProvider ? null : provider.getFlag(this.name);
        Object parsed = raw == null ? null : parseValue(raw);
        // Missing and unparsable raw values both end up at the default: a raw value that
        // parseValue turns into null gives defaultValue. A null default makes get return null.
        return parsed == null ? this.defaultValue : parsed;
    }
}
