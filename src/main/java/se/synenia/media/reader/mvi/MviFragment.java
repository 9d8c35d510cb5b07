package se.synenia.media.reader.mvi;

import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Base [Fragment] with Orbit MVI integration for updating views.
 *
 * Implement render(state) to update your views when the state changes,
 * and handleSideEffect(sideEffect) when one-off events occur (showing a
 * dialog, a toast, etc).
 */

abstract public class MviFragment<S,E> extends Fragment {

	/**
	 * Assigned in onCreate. Reading it through getScope() before then throws instead of returning
	 * null.
	 */
	public AndroidLifecycleScopeProvider scope;

	abstract public void render(@NotNull S s);
	abstract public void handleSideEffect(@NotNull E effect);

	/**
	 * Always returns empty creation extras, so view models created for this fragment get no
	 * defaults from its arguments.
	 */
	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The scope is bound to this fragment, so render and side-effect collection must be
		// started at or after onCreate.
		setScope(AndroidLifecycleScopeProvider.from(this));
	}

	@NotNull
	public final AndroidLifecycleScopeProvider getScope() {
		AndroidLifecycleScopeProvider scope = this.scope;
		if (scope == null) {
			Intrinsics.throwUninitializedPropertyAccessException("scope");
		}

		return scope;
	}

	public final void setScope(@NotNull AndroidLifecycleScopeProvider constants) {
		Intrinsics.checkNotNullParameter(constants, "<set-?>");
		this.scope = constants;
	}
}
