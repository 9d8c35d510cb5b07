/*
 * A holder that cannot be instantiated, with one helper that reads boolean system properties.
 */
package unnamed;

public final class KotlinIntrinsics {
    private KotlinIntrinsics() {
    }

    /** The boolean system property, or defaultValue when it is not set. */
    public static boolean systemProp(String propertyName, boolean defaultValue) {
        String value = System.getProperty(propertyName);
        // Any set value other than "true", ignoring case, reads as false.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }
}
