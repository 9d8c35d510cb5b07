/*
 * Holds one static, mutable map from Integer keys to lists of document fragments;
 * getFragmentsPerArticle returns the live map itself, so callers read and change it directly, with
 * no synchronization here.
 */
package se.synenia.media.reader.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.model.articlereader.DocumentFragment;

public final class ArticleFragmentStorage {
    @NotNull public static final ArticleFragmentStorage INSTANCE = new ArticleFragmentStorage();
    @NotNull private static final Map<Integer, List<DocumentFragment>> fragmentsPerArticle = new HashMap();


    private ArticleFragmentStorage() {
        // Empty private constructor
    }


    @NotNull
    public final Map<Integer, List<DocumentFragment>> getFragmentsPerArticle() {
        return fragmentsPerArticle;
    }
}
