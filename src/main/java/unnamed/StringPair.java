/*
 * A final Pair subtype that passes both values straight to Pair's constructor.
 */
package unnamed;

public final class StringPair<A, B> extends Pair<A, B> {
    public StringPair(A first, B second) {
        super(first, second);
    }
}
