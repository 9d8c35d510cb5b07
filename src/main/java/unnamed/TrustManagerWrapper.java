/*
 * Supports TLS on Android. At construction it builds a list of socket adapters and keeps only
 * those that report support. ALPN work is routed to the first adapter that matches a given
 * SSLSocket, and when no adapter matches, configureProtocols does nothing and selectProtocol
 * returns null. Certificate-chain cleaning prefers X509TrustManagerExtensions and otherwise falls
 * back to a basic cleaner built from a trust-root index. Cleartext checks defer to
 * NetworkSecurityPolicy.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TrustManagerWrapper extends TrustManagerBase
{
    public static final TrustManagerWrapper EMPTY = null;
    /**
     * True only when the environment reports Android and the API level is 29 or higher.
     */
    public static final boolean SUPPORTS_ALPN = TrustManagerBase.ENVIRONMENT.isAndroid() && Build.VERSION.SDK_INT >= 29;
    public final ArrayList socketAdapters;

    public TrustManagerWrapper() {
        // The native adapter is included only when java.vm.name is "Dalvik" and the API level is
        // 29 or higher; otherwise its null slot is filtered out. The order of this array sets the
        // priority used when matching sockets.
        final List adapters = ArrayHelpers.filterNotNull(new SocketAdapter[] {
                Checks.areEqual("Dalvik", System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29
                        ? new AndroidSocketAdapter() : null,
                new SocketAdapterFactory(ProtocolSpec.FACTORY),
                new SocketAdapterFactory(CertificateSource.FACTORY),
                new SocketAdapterFactory(BouncyCastleSocketAdapter.FACTORY) });
        // Keep only the adapters supported on this runtime.
        final ArrayList supportedAdapters = new ArrayList<>();
        for (Object adapter : (ArrayList) adapters) {
            if (((SocketAdapter) adapter).isSupported()) {
                supportedAdapters.add(adapter);
            }
        }
        // The stored list is read by configureProtocols and selectProtocol, and it is never
        // modified after this point.
        socketAdapters = supportedAdapters;
    }
    
    @NotNull
    @Override
    public final ChainCleaner buildCertificateChainCleaner(@NotNull final X509TrustManager trustManager) {
        ChainCleaner chainCleaner = null;
        X509TrustManagerExtensions trustManagerExtensions = null;
        try {
            // X509TrustManagerExtensions throws IllegalArgumentException for a trust manager it
            // cannot wrap. That exception is swallowed so the basic fallback below is used
            // instead.
            trustManagerExtensions = new X509TrustManagerExtensions(trustManager);
        }
        catch (IllegalArgumentException ex) {
        }
        if (trustManagerExtensions != null) {
            chainCleaner = new AndroidChainCleaner(trustManager, trustManagerExtensions);
        }
        // The Android cleaner is used whenever the extensions could be created. Otherwise chains
        // are cleaned against the trust manager's own root index.
        return chainCleaner == null ? new BasicChainCleaner(buildTrustRootIndex(trustManager)) : chainCleaner;
    }
    
    @Override
    public final void configureProtocols(@NotNull final SSLSocket sslSocket, @Nullable final String s, @NotNull final List<? extends ProtocolName> list) {
        Checks.requireParameter(list, "protocols");
        // Adapters are tried in list order and the first one that matches the socket wins. If none
        // matches, the socket is left without application protocols.
        final Iterator iterator = socketAdapters.iterator();
        SocketAdapter socketAdapter;
        while (true) {
            if (iterator.hasNext()) {
                socketAdapter = (SocketAdapter)iterator.next();
                if (socketAdapter.matchesSocket(sslSocket)) {
                    break;
                }
                continue;
            }
            else {
                socketAdapter = null;
                break;
            }
        }
        if (socketAdapter != null) {
            socketAdapter.setApplicationProtocols(sslSocket, s, list);
        }
    }
    
    @Nullable
    @Override
    public final String selectProtocol(@NotNull final SSLSocket sslSocket) {
        final Iterator iterator = socketAdapters.iterator();
        SocketAdapter socketAdapter;
        while (true) {
            if (iterator.hasNext()) {
                socketAdapter = (SocketAdapter)iterator.next();
                if (socketAdapter.matchesSocket(sslSocket)) {
                    break;
                }
                continue;
            }
            else {
                socketAdapter = null;
                break;
            }
        }
        String selectedProtocol;
        // A null result means either that no adapter claimed this socket or that the matching
        // adapter reports no negotiated protocol.
        if (socketAdapter != null) {
            selectedProtocol = socketAdapter.getSelectedProtocol(sslSocket);
        }
        else {
            selectedProtocol = null;
        }
        return selectedProtocol;
    }
    
    @SuppressLint({ "NewApi" })
    @Override
    public final boolean isCleartextPermitted(@NotNull final String s) {
        Checks.requireParameter(s, "hostname");
        // The answer comes from the platform's per-host network security policy for the given
        // hostname.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(s);
    }
}
