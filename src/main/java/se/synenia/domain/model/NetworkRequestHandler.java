/*
 * Lists the network request handling modes: NONE and CURITY.
 */
package se.synenia.domain.model;

public enum NetworkRequestHandler {
    NONE,
    CURITY
}
