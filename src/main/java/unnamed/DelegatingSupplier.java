/*
 * Produces a context-based value chosen by useType. Type 0 treats the delegate as AppComponents
 * and passes its context to ProviderUtils.of; any other type reads a Context from the delegate and
 * wraps it in a ContextHelper.
 */
package unnamed;

import android.content.Context;

public final class DelegatingSupplier implements ValueProvider {

    public final int useType;

    public final ValueProvider delegate;

    public DelegatingSupplier(ValueProvider delegate, int useType) {
        this.useType = useType;
        this.delegate = delegate;
    }

    @Override
    public Object getValue() {
        switch (this.useType) {
            case 0:
                // The cast fails with ClassCastException if type 0 is given a delegate that is not
                // AppComponents.
                return ProviderUtils.of(((AppComponents) this.delegate).getContext());
            default:
                ValueProvider d = this.delegate;
                Context c = (Context) d.getValue();
                return new ContextHelper(c);
        }
    }
}
