/*
 * Producer whose produce call always throws ProduceException with the stored message and never
 * returns.
 */
package unnamed;

public final class ErrorThrower implements Producer<Object> {
    public final String message;

    public ErrorThrower(String str) {
        this.message = str;
    }

    @Override
    public final Object produce() {
        throw new ProduceException(this.message);
    }
}
