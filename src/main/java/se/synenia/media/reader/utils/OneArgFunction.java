/*
 * A callback interface whose single method receives one value and returns nothing.
 */
package se.synenia.media.reader.utils;

/**
 * A completion that takes one value.
 */
public interface OneArgFunction<A> {
    void apply(A a);
}
