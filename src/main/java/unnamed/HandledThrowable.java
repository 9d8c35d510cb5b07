/*
 * Wraps a Throwable with a handled flag held as an int, so the public static updater can change it
 * atomically. isHandled reads the flag, and toString shows the class name with the cause.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.jetbrains.annotations.NotNull;

public class HandledThrowable {
	@NotNull
	private volatile int _handled;

	public HandledThrowable(Throwable cause) {
		this.cause = cause;
		this._handled = 0;
	}

	@Override
	@NotNull
	public final String toString() {
		return getClass().getSimpleName() + "[" + cause + "]";
	}

	@NotNull
	public final Throwable cause;

	public HandledThrowable(@NotNull Throwable cause, boolean handled) {
		this.cause = cause;
		this._handled = handled ? 1 : 0;
	}

	public final boolean isHandled() {
		return _handled != 0;
	}

	/**
	 * The updater finds _handled by name, so that field must stay a volatile int.
	 */
	public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(HandledThrowable.class, "_handled");
}
