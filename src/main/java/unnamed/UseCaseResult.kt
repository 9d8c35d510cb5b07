/*
 * Either field may be null; the two-argument constructor always leaves progress null.
 */
package unnamed

/** Lost name: the Didomi SDK's result of a use case, a value or an error. */
class UseCaseResult<T>(val value: T?, val error: Throwable?, val progress: Any?) {
    constructor(success: T? = null, error: Throwable? = null) : this(success, error, null)
}
