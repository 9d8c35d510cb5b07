/*
 * Holds the remote service and the logging core for a client, plus a completion hook that
 * subclasses supply.
 */
package unnamed;

/**
 * Measurement's client of the remote measurement service.
 */
public abstract class RemoteServiceClient {
    public RemoteService service;
    public MeasurementCore logger;

    public abstract void onServiceCallComplete();
}
