/*
 * Lists the ids of the titles the user marked as favorites, parsed from the title_ids JSON key.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;


@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public final class FavoritesTO implements Serializable {

    @NotNull
    @JsonProperty("title_ids")
    private List<Integer> titleIds;


    /**
     * Starts from Kotlin's read-only empty list, so nothing can be added to the default; callers
     * replace the whole list through setTitleIds.
     */
    public FavoritesTO() {
        this.titleIds = CollectionsKt.emptyList();
    }


    /**
     * Returns the stored list itself, not a copy.
     */
    @NotNull
    public final List<Integer> getTitleIds() {
        return this.titleIds;
    }


    public final void setTitleIds(@NotNull List<Integer> titleIds) {
        this.titleIds = titleIds;
    }
}
