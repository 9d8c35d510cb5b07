/*
 * Runs a subclass's run step on the given dispatcher and turns any thrown Exception into a
 * UseCaseResult holding only that error, so callers get a result, not an exception.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class BaseUseCase<Param, Type>(val dispatcher: CoroutineDispatcher) {
    protected abstract suspend fun run(parameters: Param): UseCaseResult<Type>

    suspend fun invoke(parameters: Param): UseCaseResult<Type> =
        try {
            withContext(dispatcher) {
                run(parameters)
            }

        } catch (e: Exception) {
            UseCaseResult(null, e, null)
        }
}
