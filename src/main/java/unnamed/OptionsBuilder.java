/*
 * Builds a VendorListProto message starting from its default instance. Every mutator first makes
 * sure the message it changes is not one already handed out, then delegates to a static
 * VendorListProto method and returns this so calls can be chained.
 */
package unnamed;

public final class OptionsBuilder extends ProtoBuilder {

    public OptionsBuilder() {
        super(VendorListProto.getDefaultInstance());
    }

    public final OptionsBuilder addAllValues(Iterable iterable) {
        // A built message is copied before it is changed.
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        // Passes the whole iterable to VendorListProto.addAllSecondInts.
        VendorListProto.addAllSecondInts((VendorListProto) instance, iterable);
        return this;
    }

    public final OptionsBuilder addAllItems(Iterable iterable) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        VendorListProto.addAllFirstInts((VendorListProto) instance, iterable);
        return this;
    }

    /**
     * Empties the second int list of the message.
     */
    public final OptionsBuilder clearFlags() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        VendorListProto.clearSecondInts((VendorListProto) instance);
        return this;
    }

    public final OptionsBuilder clearItems() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        VendorListProto.clearFirstInts((VendorListProto) instance);
        return this;
    }

    /**
     * The value goes unchanged to VendorListProto.removeFirstMessage.
     */
    public final OptionsBuilder setCount(int value) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        VendorListProto.removeFirstMessage((VendorListProto) this.instance, value);
        return this;
    }

    /**
     * The value goes unchanged to VendorListProto.removeSecondMessage.
     */
    public final OptionsBuilder setLimit(int value) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        VendorListProto.removeSecondMessage((VendorListProto) this.instance, value);
        return this;
    }

    /**
     * The marker is ignored; this behaves exactly like the no-argument constructor.
     */
    public OptionsBuilder(AccessMarker marker) {
        this();
    }
}
