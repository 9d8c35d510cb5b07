/*
 * Holds static fields only, behind a private constructor. Every field is null until assigned, so
 * code that reads one earlier gets null.
 */
package se.synenia.media.reader;

import se.synenia.domain.model.ArticleInfo;

/**
 * Server settings of the flavour. The app module sets them before the library starts; nothing
 * here names an address.
 */
public final class Config {
    /** REST host, without a trailing slash; the REST base is baseUrl + "/api/native-reader/v1/". */
    public static String baseUrl;
    /** JSON-RPC endpoint, ending with '/'; media fall back to baseJsonRpcUrl + "media/get/". */
    public static String baseJsonRpcUrl;
    /**
     * Null until the app module sets it.
     */
    public static String privacyPolicyUrl;
    /** Null lets each article's own format decide. */
    public static ArticleInfo.PageFormatType forcedArticleType;

    private Config() {
    }
}
