/*
 * Provides an SSLSocketFactory that hands every socket creation to the platform's default HTTPS
 * socket factory and passes each result through makeSocketSafe, which wraps any SSLSocket in a
 * NoSSLv3SSLSocket. Cipher-suite queries go straight to the same delegate, so this factory reports
 * exactly what the default factory reports.
 */
package se.synenia.media.reader.net.nosslv3;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class NoSSLv3Factory extends SSLSocketFactory {
    /**
     * Captured once in the constructor, so a default factory installed later through
     * HttpsURLConnection does not affect an existing instance.
     */
    private final SSLSocketFactory delegate;

    public NoSSLv3Factory() {
        this.delegate = HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    /**
     * Anything that is not an SSLSocket is returned unchanged, so the wrapping applies only where
     * the delegate actually produced an SSL socket.
     */
    private static Socket makeSocketSafe(Socket socket) {
        if (socket instanceof SSLSocket) {
            socket = new NoSSLv3SSLSocket((SSLSocket)socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already-connected socket s; autoClose passes through unchanged, so
        // closing the result may also close s.
        return makeSocketSafe(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return makeSocketSafe(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return makeSocketSafe(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return makeSocketSafe(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return makeSocketSafe(delegate.createSocket(address, port, localAddress, localPort));
    }
}
