package se.synenia.prenlyapi.api;

import org.jetbrains.annotations.NotNull;

import unnamed.Flowable;

/**
 * Gives a stream that must emit before a context token is requested, letting the caller delay
 * token fetching.
 */
public interface RequestInterceptor {
    
    @NotNull
    <T> Flowable<T> initializeRequestStream();
}
