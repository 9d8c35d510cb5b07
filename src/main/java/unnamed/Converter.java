/*
 * Two-way conversion: unwraps a request context and wraps a plain payload into an encoded result.
 */
package unnamed;

public interface Converter {
    RequestContext unwrap(RequestContext context);

    EncodedResult wrap(PlainPayload payload);
}
