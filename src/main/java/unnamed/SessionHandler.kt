package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineDispatcher

/** Lost name: loads the Didomi SDK notice's logo from its address. */
abstract class SessionHandler(dispatcher: CoroutineDispatcher) : BaseUseCase<LogoSource.Param, Bitmap>(dispatcher)
