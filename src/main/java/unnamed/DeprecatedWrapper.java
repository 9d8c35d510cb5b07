package unnamed;

@Deprecated
public final class DeprecatedWrapper extends HttpException {

    public DeprecatedWrapper(Response<?> response) {
        super(response);
    }
}
