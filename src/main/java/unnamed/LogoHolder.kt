/*
 * An ObserverHost that also exposes a nullable logo ImageView.
 */
package unnamed

import android.widget.ImageView

/** Lost name: a Didomi SDK screen showing the logo it is given. */
interface LogoHolder : ObserverHost {
    val logoImage: ImageView?
}
