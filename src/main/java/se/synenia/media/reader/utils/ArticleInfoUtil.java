/*
 * Chooses which page format type, PRENLY_DOCUMENT or MUSTACHE_TEMPLATE, applies to an article,
 * letting Config.forcedArticleType override the article's own pageFormatType string.
 */
package se.synenia.media.reader.utils;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.ArticleInfo;
import se.synenia.domain.model.ArticleInfo.PageFormatType;
import se.synenia.media.reader.Config;


public final class ArticleInfoUtil {
    @NotNull public final static ArticleInfoUtil INSTANCE = new ArticleInfoUtil();

    private ArticleInfoUtil() {
        // Empty private constructor
    }


    @Nullable
    public final PageFormatType determinePageFormatType(@NotNull ArticleInfo receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        // A set forced type makes the article's string irrelevant: forced PRENLY_DOCUMENT or
        // MUSTACHE_TEMPLATE wins, and any other forced value yields null. With none forced, the
        // string must equal the enum's name exactly, e.g. a match with PRENLY_DOCUMENT.name gives
        // PRENLY_DOCUMENT; anything else, null included, gives null.
        PageFormatType forcedArticleType = Config.forcedArticleType;
        PageFormatType articleType;

        // A forced type wins; otherwise the article's own page format type decides
        if (forcedArticleType == PageFormatType.PRENLY_DOCUMENT
                || (forcedArticleType == null
                    && Intrinsics.areEqual(PageFormatType.PRENLY_DOCUMENT.name, receiver.getPageFormatType()))) {
            articleType = PageFormatType.PRENLY_DOCUMENT;
        } else if (forcedArticleType == PageFormatType.MUSTACHE_TEMPLATE
                || (forcedArticleType == null
                    && Intrinsics.areEqual(PageFormatType.MUSTACHE_TEMPLATE.name, receiver.getPageFormatType()))) {
            articleType = PageFormatType.MUSTACHE_TEMPLATE;
        } else {
            articleType = null;
        }

        return articleType;
    }
}
