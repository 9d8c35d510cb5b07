/*
 * Joins a name and a descriptor with '#', so build("foo", "()V") gives "foo#()V".
 */
package unnamed;

public final class SignatureBuilder {
    private SignatureBuilder() {
    }

    public static String build(String name, String desc) {
        return name + '#' + desc;
    }
}
