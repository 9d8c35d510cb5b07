/*
 * Pairs an OkHttp HttpUrl with a java.net.Proxy in two mutable public fields.
 */
package unnamed;

import java.net.Proxy;

import okhttp3.HttpUrl;

/**
 * Address of a server that a Route leads to: its URL and the proxy asked for, if any (lost name).
 */
public final class Address {
    public HttpUrl url;
    public Proxy proxy;
}
