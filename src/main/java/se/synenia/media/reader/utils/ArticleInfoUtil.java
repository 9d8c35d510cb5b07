package se.synenia.media.reader.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.ArticleInfo;
import se.synenia.domain.model.ArticleInfo.PageFormatType;
import se.synenia.media.reader.Config;

import unnamed.IntrinsicChecks;

public final class ArticleInfoUtil {
    @NotNull public final static ArticleInfoUtil INSTANCE = new ArticleInfoUtil();

    private ArticleInfoUtil() {
        // Empty private constructor
    }


    @Nullable
    public final PageFormatType determinePageFormatType(@NotNull ArticleInfo receiver) {
        IntrinsicChecks.checkNotNullParameter(receiver, "<this>");
        PageFormatType forcedArticleType = Config.forcedArticleType;
        PageFormatType articleType;

        // A forced type wins; otherwise the article's own page format type decides
        if (forcedArticleType == PageFormatType.PRENLY_DOCUMENT
                || (forcedArticleType == null
                    && IntrinsicChecks.areEqual(PageFormatType.PRENLY_DOCUMENT.name, receiver.getPageFormatType()))) {
            articleType = PageFormatType.PRENLY_DOCUMENT;
        } else if (forcedArticleType == PageFormatType.MUSTACHE_TEMPLATE
                || (forcedArticleType == null
                    && IntrinsicChecks.areEqual(PageFormatType.MUSTACHE_TEMPLATE.name, receiver.getPageFormatType()))) {
            articleType = PageFormatType.MUSTACHE_TEMPLATE;
        } else {
            articleType = null;
        }

        return articleType;
    }
}
