/*
 * Empty marker interface whose type parameter is bound to View subclasses; it declares no methods.
 */
package unnamed;

import android.view.View;

public interface ViewConsumer<T extends View> {
}
