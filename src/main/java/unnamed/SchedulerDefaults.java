/*
 * Builder that starts from a default message chosen by the constructor. The no-argument form uses
 * the service-config default, and each marker type selects its own default; the marker value
 * itself is not read.
 */
package unnamed;

public final class SchedulerDefaults extends ProtoBuilder {
    public SchedulerDefaults() {
        super(ServiceConfigMessage.getDefaultInstance());
    }

    public SchedulerDefaults(SchedulingMarker marker) {
        super(SchedulingMessage.getDefaultInstance());
    }

    public SchedulerDefaults(DefaultsMarker marker) {
        super(DefaultsMessage.getDefaultInstance());
    }
}
