package unnamed

import android.graphics.BitmapFactory
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher

/** Lost name: loads the Didomi notice's logo from its address, on the given dispatcher. */
class DispatcherHolder(dispatcher: CoroutineDispatcher) : SessionHandler(dispatcher) {
    override suspend fun run(parameters: LogoSource.Param): UseCaseResult<android.graphics.Bitmap> =
        URL(parameters.url).openStream().use { UseCaseResult(BitmapFactory.decodeStream(it), null, null) }
}
