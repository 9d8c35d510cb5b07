/*
 * Deprecated HttpException subclass that adds nothing; it only passes the response holder to the
 * parent constructor.
 */
package unnamed;

@Deprecated
public final class DeprecatedWrapper extends HttpException {

    public DeprecatedWrapper(HttpRequestHolder<?> response) {
        super(response);
    }
}
