/*
 * Wraps one SharedPreferences key with a type-specific DataFetcher, giving direct reads and writes
 * plus an Observable of the value. On subscribe the Observable emits the current value, then emits
 * again each time that key changes. Each subscription registers its own change listener and
 * unregisters it on dispose. The default value is passed to the fetcher on every read.
 */
package se.synenia.media.reader.utils.rxpreferences;

import io.reactivex.rxjava3.core.Observable;
import android.content.SharedPreferences;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import se.synenia.media.reader.utils.rxpreferences.datafetcher.DataFetcher;

import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.internal.disposables.CancellableDisposable;
import io.reactivex.rxjava3.core.ObservableEmitter;

@SuppressWarnings({"unchecked", "rawtypes"})
public class Preference<T> {

    private SharedPreferences preferences;
    private DataFetcher<T> dataFetcher;
    private String key;
    private T defaultValue;

    public Preference(SharedPreferences preferences, DataFetcher<T> dataFetcher, String key, T defaultValue) {
        this.preferences = preferences;
        this.dataFetcher = dataFetcher;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    // Emits the current value first, then registers a listener that re-reads the key on each
    // change. The disposable unregisters that same listener instance.
    private void subscribeListener(DataFetcher dataFetcher, @NonNull String key, @NonNull ObservableEmitter<T> subscriber) {
        PreferenceListener<T> listener = new PreferenceListener(dataFetcher, subscriber, key, defaultValue);
        if (!subscriber.isDisposed()) {
            // Skipped if the downstream has already disposed, so nothing is emitted after
            // cancellation.
            subscriber.onNext((T) dataFetcher.getValue(preferences, key, defaultValue));
        }
        preferences.registerOnSharedPreferenceChangeListener(listener);
        // Unregister the listener when the subscription is disposed
        Cancellable cancellable = () -> preferences.unregisterOnSharedPreferenceChangeListener(listener);
        // The lambda holds the listener, so it stays reachable for as long as the subscription
        // lives.
        subscriber.setDisposable(new CancellableDisposable(cancellable));
    }

    @CheckResult
    @NonNull
    private Observable<T> observeValue(@NonNull final String key, @NonNull final DataFetcher<T> valueResolver) {
        // serialize keeps the initial emission and later listener callbacks from overlapping.
        return Observable.<T>create(emitter -> subscribeListener(valueResolver, key, emitter)).serialize();
    }

    public void setValue(T newValue) {
        dataFetcher.setValue(preferences, key, newValue);
    }

    public T getValue() {
        return dataFetcher.getValue(preferences, key, defaultValue);
    }

    public Observable<T> asObservable() {
        return observeValue(key, dataFetcher);
    }

    // One instance per subscription; it reads through the same fetcher and default as the
    // Preference that created it.
    public static class PreferenceListener<T> implements SharedPreferences.OnSharedPreferenceChangeListener {

        private DataFetcher<T> dataFetcher;
        private ObservableEmitter<T> subscriber;
        private T defaultValue;
        private String key;

        public PreferenceListener(@NonNull DataFetcher<T> dataFetcher, @NonNull ObservableEmitter<T> subscriber,
                                  @NonNull String key, T defaultValue) {
            this.dataFetcher = dataFetcher;
            this.subscriber = subscriber;
            this.defaultValue = defaultValue;
            this.key = key;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences changedPreferences, String changedKey) {
            // Only interested in the key to which we have subscribed
            if (key.equals(changedKey)) {
                if (!subscriber.isDisposed()) {
                    // The callback passes only the key, so the value is read again through the
                    // fetcher with the stored default.
                    subscriber.onNext(dataFetcher.getValue(changedPreferences, key, defaultValue));
                }
            }
        }

    }

}
