/*
 * Exposes one feature flag through the DeepLinkFlags interface, reading its value on each call.
 */
package unnamed;

public final class DeepLinkFlagSource implements DeepLinkFlags
{
    public static final Flag RETRIEVE_DEEPLINK_FLAG;

    @Override
    public final boolean retrieveDeepLinkFromBow()
    {
        return (Boolean)                        RETRIEVE_DEEPLINK_FLAG
                .get();
    }

    static
    {
        // The flag is created once when the class loads, from the current provider, under this
        // name with true passed to createFlag.
        RETRIEVE_DEEPLINK_FLAG = (Flag) new TransformerConfig(FlagProvider.current(), false)
                .createFlag("measurement.sdk.collection.retrieve_deeplink_from_bow_2", true);
    }
}
