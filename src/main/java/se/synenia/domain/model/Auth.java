/*
 * Abstract holder of two read-only flags, whether authentication is enabled and whether the UI
 * shows login, fixed once at construction for subclasses.
 */
package se.synenia.domain.model;

import kotlin.jvm.internal.DefaultConstructorMarker;


public abstract class Auth {
	private final boolean enabled;

	/**
	 * Show Log in / Sign in in UI.
	 */
	private final boolean showLogin;

	protected Auth(boolean enabled, boolean showLogin) {
		this.enabled = enabled;
		this.showLogin = showLogin;
	}

	/**
	 * Ignores the marker and delegates to the protected constructor.
	 */
	public Auth(boolean enabled, boolean showLogin, DefaultConstructorMarker marker) {
		this(enabled, showLogin);
	}

	public final boolean getEnabled() {
		return enabled;
	}

	public final boolean getShowLogin() {
		return showLogin;
	}
}
