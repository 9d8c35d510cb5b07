package unnamed;

import android.content.Context;

public final class DelegatingSupplier implements Provider {

    public final int useType;

    public final Provider delegate;

    public DelegatingSupplier(Provider delegate, int useType) {
        this.useType = useType;
        this.delegate = delegate;
    }

    @Override
    public Object getValue() {
        switch (this.useType) {
            case 0:
                return ProviderUtils.of(((AppComponents) this.delegate).getContext());
            default:
                Provider d = this.delegate;
                Context c = (Context) d.getValue();
                return new ContextHelper(c);
        }
    }
}
