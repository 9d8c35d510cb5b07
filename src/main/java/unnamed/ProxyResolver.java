/*
 * Gives a route selector the single proxy to try: the one the address configures, or a direct
 * connection when none is set.
 */
package unnamed;

import java.net.Proxy;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Proxies a RouteSelector tries for an address: the one the address asks for, else a direct
 * connection (lost name).
 */
public final class ProxyResolver {
    public final RouteSelector selector;
    public final Proxy proxy;
    public final HttpUrl url;

    public ProxyResolver(RouteSelector selector, Proxy proxy, HttpUrl url) {
        this.selector = selector;
        this.proxy = proxy;
        this.url = url;
    }

    public List<Proxy> invoke() {
        // A null proxy yields Proxy.NO_PROXY, and the list from singletonList holds exactly one
        // element and cannot be changed.
        return Collections.singletonList(proxy != null ? proxy : Proxy.NO_PROXY);
    }
}
