/*
 * Formats an object's identity hash in hexadecimal, e.g. 255 becomes "ff".
 */
package unnamed;

public final class DebuggerUtilsKt {
    private DebuggerUtilsKt() {
    }

    public static String getHexAddress(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }
}
