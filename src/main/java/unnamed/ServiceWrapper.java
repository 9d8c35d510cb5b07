/*
 * Implements ServiceHost around a required WrappedHost. Start and stop are forwarded to the
 * delegate's component, while every other host accessor throws NullPointerException instead of
 * returning a value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import java.util.Objects;

import org.checkerframework.dataflow.qual.Pure;

public class ServiceWrapper implements ServiceHost {

    public final WrappedHost delegate;

    public ServiceWrapper(WrappedHost delegate) {
        // A null delegate fails here with the message "null reference", so later start and stop
        // calls can dereference it without a check.
        Objects.requireNonNull(delegate, "null reference");
        this.delegate = delegate;
    }

    @Override
    @Pure
    public final ServiceConfig getConfig() {
        // Executing throw null raises NullPointerException, so each of these getters fails
        // whenever it is called.
        throw null;
    }

    @Override
    @Pure
    public final TimeSource getClock() {
        throw null;
    }

    @Override
    @Pure
    public final AppInfo getAppInfo() {
        throw null;
    }

    @Override
    @Pure
    public final MeasurementLog getLogger() {
        throw null;
    }

    @Override
    @Pure
    public final Context getContext() {
        throw null;
    }

    public void start() {
        // A fresh component is fetched from the delegate on each call, and stop does the same.
        this.delegate.getComponent().start();
    }

    public void stop() {
        this.delegate.getComponent().stop();
    }
}
