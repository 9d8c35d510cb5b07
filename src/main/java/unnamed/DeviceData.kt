package unnamed

/** Lost name: what the Didomi SDK knows of the device, handed to its settings and configuration. */
interface DeviceData
