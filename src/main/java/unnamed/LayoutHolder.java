/*
 * Base adapter that keeps a layout resource id and gets a LayoutInflater from the context's system
 * services. baseResId and currentResId both start at the given id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class LayoutHolder extends ContextAdapter {
    public int baseResId;
    public int currentResId;
    public LayoutInflater layoutInflater;

    @Deprecated
    public LayoutHolder(Context context, int i) {
        super(context);
        this.baseResId = i;
        this.currentResId = i;
        this.layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
}
