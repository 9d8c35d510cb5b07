package se.synenia.media.reader.mvi;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import autodispose2.lifecycle.LifecycleScopes;
import io.reactivex.rxjava3.core.CompletableSource;

import org.jetbrains.annotations.NotNull;
import org.orbitmvi.orbit.ContainerHost;

import se.synenia.media.reader.utils.AutoDisposeViewModel;

import unnamed.AppLogger;

/**
 * Base [ViewModel] with Orbit MVI integration.
 *
 * You'll need to implement the abstract method onAction(A) which will be called
 * whenever postAction(A) is called.
 */

abstract public class MviViewModel<S,E,A> extends AutoDisposeViewModel implements ContainerHost<S,E> {

	public MviViewModel(@NotNull Application application) {
		super(application);
	}

	abstract public void onAction(@NotNull A action);
	abstract public @NotNull String getLogTag();

	/**
	 * Logs the action under this view model's tag, then dispatches it synchronously to onAction on
	 * the calling thread.
	 */
	public final void postAction(@NotNull A action) {
		Intrinsics.checkNotNullParameter(action, "action");
		AppLogger.Logger logger = AppLogger.INSTANCE;
		String logTag = this.getLogTag();
		// Tag the next log line on every logging tree
		for (AppLogger.Tree tree : AppLogger.trees) {
			tree.tag.set(logTag);
		}
		logger.log("Action ---- " + action);
		this.onAction(action);
	}

	@Override
	public CompletableSource requestScope() {
		// The container is scoped to this host.
		return LifecycleScopes.resolveScopeFromLifecycle(this);
	}
}
