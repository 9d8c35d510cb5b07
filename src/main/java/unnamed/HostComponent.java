/*
 * Holds one mutable host reference, which stays null until it is assigned.
 */
package unnamed;

/**
 * Reaches the host whose settings SingleResultTask reads.
 */
public final class HostComponent {
    public SettingsHost host;
}
