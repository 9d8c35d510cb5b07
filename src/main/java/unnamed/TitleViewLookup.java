/*
 * Zero-argument function that finds the title text view by id inside the given view, or yields
 * null when the id is absent. TitleViewHolder runs it once through a Lazy.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.view.View;
import android.widget.TextView;

public final class TitleViewLookup extends Lambda implements Function0{
    public final View view;

    public TitleViewLookup(View view) {
        super(0);
        this.view = view;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        return (TextView) this.view.findViewById(R.id.app_title);
    }
}
