/*
 * Holds two strings that have getters but no setters; both are null until filled.
 */
package se.synenia.domain.model;

/**
 * Answer of Issue.getBundleToken: the token to send as previous token next time, and the URL of
 * the issue bundle.
 */
public class BundleResponse {
    private String token;
    private String url;

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }
}
