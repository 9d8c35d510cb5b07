/*
 * Value object for one connection target: an Address, a Proxy and a resolved InetSocketAddress.
 * equals and hashCode both use exactly these three fields, so equal routes always hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.net.InetSocketAddress;
import java.net.Proxy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Route {
    @NotNull
    public final Address address;
    @NotNull
    public final Proxy proxy;
    @NotNull
    public final InetSocketAddress socketAddress;

    @Override
    public final int hashCode() {
        // With all three field hashes at zero, the result is 17 * 31 * 31 * 31 = 506447.
        int result = 17;
        result = 31 * result + this.address.hashCode();
        result = 31 * result + this.proxy.hashCode();
        return 31 * result + this.socketAddress.hashCode();
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = LogMessagesKt.newStringBuilder("Route{");
        sb.append(this.socketAddress);
        sb.append('}');
        return sb.toString();
    }

    public Route(@NotNull Address address, @NotNull Proxy proxy, @NotNull InetSocketAddress socketAddress) {
        // Only address and socketAddress are null-checked here.
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(socketAddress, "socketAddress");
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // Intrinsics.areEqual compares with equals and also treats two nulls as equal.
        return other instanceof Route && Intrinsics.areEqual(((Route) other).address, this.address) && Intrinsics.areEqual(((Route) other).proxy, this.proxy) && Intrinsics.areEqual(((Route) other).socketAddress, this.socketAddress);
    }
}
