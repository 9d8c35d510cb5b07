package unnamed;

public final class LastValueObserver<T> implements StreamObserver<T> {
    public final StreamObserver<? super T> downstream;
    public final ValueHolder<T> source;

    public LastValueObserver(StreamObserver<? super T> downstream, ValueHolder<T> source) {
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
    public final void onSubscribe(DisposableHandle disposable) {
        this.downstream.onSubscribe(disposable);
        T value = this.source.value;
        if (value != null && !disposable.isDisposed()) {
            this.downstream.onNext(value);
        }
    }
}
