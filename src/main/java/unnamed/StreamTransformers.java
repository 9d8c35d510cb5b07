/*
 * One shared, stateless instance serves every stream. Because subscribeOn acts at subscription
 * time, where results are observed still depends on any observeOn the caller adds.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Transformers composed onto the app's request streams: REQUEST subscribes the request (and the work done on each
 * of its results) on the IO scheduler.
 */
public final class StreamTransformers {
    public static final ObservableTransformer REQUEST = upstream -> upstream.subscribeOn(Schedulers.io());

    private StreamTransformers() {
    }
}
