/*
 * Extends InstallStateListenerBase and holds the given install manager and callback holder, plus
 * its own logger tagged "OnRequestInstallCallback". The constructor only stores these references.
 */
package unnamed;

public final class InstallRequestCallback extends InstallStateListenerBase {
    public final InstallManager manager;
    public final InstallLogger logger;
    public final InstallCallbackHolder callback;

    public InstallRequestCallback(final InstallManager manager0, final InstallCallbackHolder callback0) {
        super();

        this.manager = manager0;
        this.logger = new InstallLogger("OnRequestInstallCallback");
        this.callback = callback0;
    }
}
