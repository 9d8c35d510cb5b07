/*
 * A callback interface whose single method receives two values and returns nothing.
 */
package se.synenia.media.reader.utils;

/**
 * A completion that takes two values.
 */
public interface TwoArgFunction<A, B> {
    void apply(A a, B b);
}
