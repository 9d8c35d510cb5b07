/*
 * A mutable holder whose service field is null until assigned.
 */
package unnamed;

/**
 * Holds the bound measurement service.
 */
public final class MeasurementClient {
    public MeasurementService service;
}
