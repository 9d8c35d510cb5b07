package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class LastValueObserver<T> implements Observer<T> {
    public final Observer<? super T> downstream;
    public final ValueHolder<T> source;

    public LastValueObserver(Observer<? super T> downstream, ValueHolder<T> source) {
        this.downstream = downstream;
        this.source = source;
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override
    public final void onNext(T obj) {
        this.downstream.onNext(obj);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.downstream.onSubscribe(disposable);
        T value = this.source.value;
        if (value != null && !disposable.isDisposed()) {
            this.downstream.onNext(value);
        }
    }
}
