/*
 * One zero-length array shared wherever an empty byte array is needed.
 */
package unnamed;

/**
 * The shared empty byte array.
 */
public final class ByteArrays {
    public static final byte[] EMPTY = new byte[0];

    private ByteArrays() {
    }
}
