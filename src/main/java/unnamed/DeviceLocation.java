package unnamed;

/** Where a lookup happens. */
public interface DeviceLocation {
}
