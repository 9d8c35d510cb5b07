/*
 * Holds a dispatcher and a group of caches keyed by book, page, issue, article, category,
 * publisher, language and region, each mapping to a list of purchase queries. One further cache
 * maps an article type to a single price tier. The constructor only stores its arguments, and
 * every field is final and set once.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PurchaseQueryFlows {
    @NotNull
    public final CacheRegistry.Cache<ArticleType, List<PurchaseQuery>> byArticleGroup;
    @NotNull
    public final CacheRegistry.Cache<ArticleType, List<PurchaseQuery>> byArticleSection;
    @NotNull
    public final CacheRegistry.Cache<ArticleType, List<PurchaseQuery>> byArticleType;
    @NotNull
    public final CacheRegistry.Cache<BookType, List<PurchaseQuery>> byBookType;
    @NotNull
    public final CacheRegistry.Cache<CategoryType, List<PurchaseQuery>> byCategoryType;

    @NotNull
    public final Dispatcher dispatcher;
    @NotNull
    public final CacheRegistry.Cache<IssueType, List<PurchaseQuery>> byIssueType;
    @NotNull
    public final CacheRegistry.Cache<Language, List<PurchaseQuery>> byLanguage;
    @NotNull
    public final CacheRegistry.Cache<PageType, List<PurchaseQuery>> byPageType;
    /**
     * Unlike the other caches, this one holds a single tier per key rather than a list.
     */
    @NotNull
    public final CacheRegistry.Cache<ArticleType, PurchaseQuery.Price.Tier> byPriceTier;
    @NotNull
    public final CacheRegistry.Cache<Publisher, List<PurchaseQuery>> byPublisher;
    @NotNull
    public final CacheRegistry.Cache<Region, List<PurchaseQuery>> byRegion;

    /**
     * Several parameters are stored under longer field names: byBook becomes byBookType, byPage
     * byPageType, byIssue byIssueType, byArticle byArticleType, byCategory byCategoryType and
     * byPrice byPriceTier.
     */
    public PurchaseQueryFlows(@NotNull Dispatcher dispatcher, @NotNull CacheRegistry.Cache<PriceTier, Integer> priceTier, @NotNull CacheRegistry.Cache<BookType, List<PurchaseQuery>> byBook, @NotNull CacheRegistry.Cache<PageType, List<PurchaseQuery>> byPage, @NotNull CacheRegistry.Cache<IssueType, List<PurchaseQuery>> byIssue, @NotNull CacheRegistry.Cache<ArticleType, List<PurchaseQuery>> byArticle, @NotNull CacheRegistry.Cache<ArticleType, List<PurchaseQuery>> byArticleGroup, @NotNull CacheRegistry.Cache<ArticleType, List<PurchaseQuery>> byArticleSection, @NotNull CacheRegistry.Cache<CategoryType, List<PurchaseQuery>> byCategory, @NotNull CacheRegistry.Cache<ArticleType, PurchaseQuery.Price.Tier> byPrice, @NotNull CacheRegistry.Cache<Publisher, List<PurchaseQuery>> byPublisher, @NotNull CacheRegistry.Cache<Language, List<PurchaseQuery>> byLanguage, @NotNull CacheRegistry.Cache<Region, List<PurchaseQuery>> byRegion) {
        this.dispatcher = dispatcher;
        this.byBookType = byBook;
        this.byPageType = byPage;
        this.byIssueType = byIssue;
        this.byArticleType = byArticle;
        this.byArticleGroup = byArticleGroup;
        this.byArticleSection = byArticleSection;
        this.byCategoryType = byCategory;
        this.byPriceTier = byPrice;
        this.byPublisher = byPublisher;
        this.byLanguage = byLanguage;
        this.byRegion = byRegion;
    }
}
