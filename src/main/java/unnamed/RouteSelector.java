/*
 * Tracks the proxies to try for one address. It resolves the proxy list once at construction, then
 * reports whether routes remain through a proxy cursor and a list of postponed routes. Selection2
 * walks a fixed list of routes in order.
 */
package unnamed;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

/**
 * Selects route to connect when attempting a route
 */
public final class RouteSelector {
    public final Address address;
    public final RouteDatabase routeDatabase;
    public final Call call;
    public final EventListener eventListener;

    /**
     * Starts empty and is replaced by the resolver's result in the constructor; nextProxyIndex
     * points at the next entry to try.
     */
    public List<? extends Proxy> proxies;
    public int nextProxyIndex;
    public List<? extends InetSocketAddress> inetSocketAddresses;
    /**
     * Routes set aside for later; hasNext stays true while this list is non-empty, even after
     * every proxy has been used.
     */
    public final ArrayList postponedRoutes;

    public RouteSelector(@NotNull Address address, @NotNull RouteDatabase routeDatabase, @NotNull Call call,
                         @NotNull EventListener eventListener) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(routeDatabase, "routeDatabase");
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        this.address = address;
        this.routeDatabase = routeDatabase;
        this.call = call;
        this.eventListener = eventListener;
        this.proxies = EmptyList.INSTANCE;
        this.inetSocketAddresses = EmptyList.INSTANCE;
        this.postponedRoutes = new ArrayList();
        HttpUrl url = address.url;
        Proxy proxy = address.proxy;
        final Proxy finalProxy = proxy;
        // The resolver is built from this selector and the address's configured proxy and URL; its
        // invoke result becomes the proxy list.
        ProxyResolver resolver = new ProxyResolver(this, finalProxy, url);
        HttpUrl url2 = url;
        Intrinsics.checkNotNullParameter(url2, "url");
        final List proxyList = resolver.invoke();
        this.proxies = proxyList;
        // Resetting the cursor makes the first proxy of the new list the next one tried.
        this.nextProxyIndex = 0;
    }

    public final boolean hasNext() {
        return this.hasNextProxy() || !this.postponedRoutes.isEmpty();
    }

    public final boolean hasNextProxy() {
        // With two proxies, index 2 means both have been handed out, so this returns false.
        return this.nextProxyIndex < this.proxies.size();
    }

    /**
     * Single-pass cursor over routes; index counts the routes already returned.
     */
    public static final class Selection2 {

        public int index;
        @NotNull
        public final List<Route> routes;

        public Selection2(@NotNull List<Route> routes) {
            super();
            this.routes = routes;
        }

        @NotNull
        public final Route next() {
            // Past the end this throws NoSuchElementException rather than returning null; index
            // advances only on success.
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            }
            return this.routes.get(index++);
        }

        public final boolean hasNext() {
            return index < this.routes.size();
        }
    }
}
