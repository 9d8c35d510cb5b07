/*
 * strictEquals compares the two signatures with equals on the first, so a null first signature
 * throws.
 */
package unnamed;

public final class IssueFieldMappers {
    public static final IssueFieldMappers INSTANCE = new IssueFieldMappers();

    public static boolean strictEquals(IssueFieldMappers checker, TypeSignature a, TypeSignature b) {
        return a.equals(b);
    }
}
