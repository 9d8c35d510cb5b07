/*
 * Downloads the image at parameters.url and decodes it into a Bitmap, wrapped in a UseCaseResult
 * whose other two fields are null.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher

/** Lost name: loads the Didomi SDK notice's logo from its address, on the given dispatcher. */
class SessionHandler(dispatcher: CoroutineDispatcher) : BaseUseCase<LogoSource.Param, Bitmap>(dispatcher) {
    /**
     * use closes the stream even when decoding throws, and data BitmapFactory cannot decode gives
     * a null Bitmap.
     */
    override suspend fun run(parameters: LogoSource.Param): UseCaseResult<Bitmap> =
        URL(parameters.url).openStream().use { UseCaseResult(BitmapFactory.decodeStream(it), null, null) }
}
