/*
 * A deferred lookup of the category_name TextView inside the captured view, used as a lazy
 * initializer. findViewById returns null if no view has that id.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.view.View;
import android.widget.TextView;

public final class NameViewFinder extends Lambda implements Function0 {
    public final View view;

    public NameViewFinder(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final Object invoke() {
        return (TextView) view.findViewById(ViewIds.category_name);
    }
}
