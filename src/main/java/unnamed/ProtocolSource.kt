/*
 * Adapts Bouncy Castle JSSE sockets for ALPN. The companion FACTORY accepts a socket only when
 * BouncyCastleSupport.isSupported holds and the socket is a BCSSLSocket, and it creates a fresh
 * adapter for it. The adapter writes the offered protocol names into the socket's parameters and
 * reads the negotiated one back.
 */
package unnamed

import javax.net.ssl.SSLSocket

import org.bouncycastle.jsse.BCSSLSocket

class ProtocolSource : SocketAdapter {
    companion object {
        val FACTORY: ProviderAdapter = object : ProviderAdapter {
            override fun isSupportedSocket(socket: SSLSocket): Boolean {
                return BouncyCastleSupport.isSupported && socket is BCSSLSocket
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return ProtocolSource()
            }
        }
    }

    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    override fun isAlpnSupported(): Boolean {
        return BouncyCastleSupport.isSupported
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // The unchecked cast throws ClassCastException for any other socket type, so callers must
        // check isSupportedSocket first.
        val bcSocket = socket as BCSSLSocket
        val alpnResult = bcSocket.applicationProtocol
        // A null or empty negotiated protocol is both reported as null, so callers test for only
        // one "none" value.
        return if (alpnResult.isNullOrEmpty()) null else alpnResult
    }

    override fun setApplicationProtocols(socket: SSLSocket, hostname: String?, protocols: List<ProtocolName>) {
        // Sockets of other types are silently left unchanged rather than raising an error.
        if (isSupportedSocket(socket)) {
            val bcSocket = socket as BCSSLSocket
            val parameters = bcSocket.parameters
            parameters.setApplicationProtocols(TrustManagerBase.PlatformDetector.alpnProtocolNames(protocols).toTypedArray())
            bcSocket.parameters = parameters
        }
    }
}
