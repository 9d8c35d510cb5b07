/*
 * Supplies a stream that ContextTokenFetcher subscribes to before each context-token request.
 */
package se.synenia.prenlyapi.api;

import io.reactivex.rxjava3.core.Flowable;
import org.jetbrains.annotations.NotNull;


public interface RequestInterceptor {
    
    @NotNull
    <T> Flowable<T> initializeRequestStream();
}
