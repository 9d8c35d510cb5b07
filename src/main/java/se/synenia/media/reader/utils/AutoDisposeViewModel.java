/*
 * Gives view models an AutoDispose lifecycle: a BehaviorSubject starts at CREATED and moves to
 * CLEARED in onCleared, and AutoDispose ends every subscription bound to this scope when CLEARED
 * arrives.
 */
package se.synenia.media.reader.utils;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import autodispose2.lifecycle.CorrespondingEventsFunction;
import autodispose2.lifecycle.LifecycleEndedException;
import autodispose2.lifecycle.LifecycleScopeProvider;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * A view model whose subscriptions end when it is cleared: it is created, then cleared.
 */
public abstract class AutoDisposeViewModel extends AndroidViewModel
        implements LifecycleScopeProvider<AutoDisposeViewModel.ViewModelEvent> {

    public enum ViewModelEvent {
        CREATED,
        CLEARED
    }

    /**
     * Binding while CREATED ends at CLEARED; binding after clearing throws
     * LifecycleEndedException, so that subscription fails instead of running without end.
     */
    private static final CorrespondingEventsFunction<ViewModelEvent> CORRESPONDING_EVENTS = event -> {
        if (event == ViewModelEvent.CREATED) {
            return ViewModelEvent.CLEARED;
        }
        throw new LifecycleEndedException("Cannot bind to a view model after it is cleared.");
    };

    /**
     * Starts with a value, so peekLifecycle returns CREATED from construction on and is never
     * null.
     */
    private final BehaviorSubject<ViewModelEvent> lifecycleEvents =
            BehaviorSubject.createDefault(ViewModelEvent.CREATED);

    public AutoDisposeViewModel(Application application) {
        super(application);
    }

    @Override
    public Observable<ViewModelEvent> lifecycle() {
        return lifecycleEvents.hide();
    }

    @Override
    public CorrespondingEventsFunction<ViewModelEvent> correspondingEvents() {
        return CORRESPONDING_EVENTS;
    }

    @Override
    public ViewModelEvent peekLifecycle() {
        return lifecycleEvents.getValue();
    }

    @Override
    protected void onCleared() {
        // Emitted before super.onCleared, so bound subscriptions are disposed before the base
        // class finishes clearing.
        lifecycleEvents.onNext(ViewModelEvent.CLEARED);
        super.onCleared();
    }
}
