/*
 * A single shared value that stands for a REST reply with no body.
 */
package se.synenia.media.reader.api.rest.response;

/**
 * The answer of a REST call whose body carries nothing.
 */
public final class EmptyResponse {
    public static final EmptyResponse INSTANCE = new EmptyResponse();

    private EmptyResponse() {
    }
}
