/*
 * Converter that passes its config and its input and output strings to ConverterBase, and returns
 * every parsed value unchanged, including null.
 */
package unnamed;

import javax.annotation.Nullable;

/**
 * Identity Converter whose output is its input.
 */
public final class IdentityConverter extends ConverterBase {

    public IdentityConverter(TransformerConfig config, String input, String output) {
        super(config, input, output);
    }

    @Override
    @Nullable
    public final Object parseValue(Object input) {
        return input;
    }
}
