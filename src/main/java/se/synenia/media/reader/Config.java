package se.synenia.media.reader;

import se.synenia.domain.model.ArticleInfo.PageFormatType;

/**
 * The content server this variant talks to. The app module sets the URLs before the library
 * starts; no address is written here.
 */
public final class Config {
    /** Server root for REST requests, without a trailing slash. */
    public static String baseUrl;
    /** JSON-RPC endpoint, ending with a slash. */
    public static String baseJsonRpcUrl;
    public static String privacyPolicyUrl;
    /** When set, every article is shown in this format whatever its own type says. */
    public static PageFormatType forcedArticleType;

    private Config() {
    }
}
