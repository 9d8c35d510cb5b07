/*
 * Describes the current user as returned in JSON: a logged-in flag, the basic user info, a map of
 * global event data, the favorite titles and a nullable subscriber key. The nested objects start
 * as empty defaults, so a response that lacks them still gives non-null getters unless the JSON
 * sends an explicit null. Setters replace whole objects rather than changing the defaults.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public final class MeTO implements Serializable {

    @JsonProperty("is_logged_in")
    private boolean isLoggedIn;

    @NotNull
    @JsonProperty("basic_user_info")
    private BasicUserInfoTO basicUserInfo = new BasicUserInfoTO();

    /**
     * Begins as Kotlin's read-only empty map; when the key is present Jackson assigns a new map,
     * and setGlobalEventData swaps in another map instead of writing into this one.
     */
    @NotNull
    @JsonProperty("global_event_data")
    private Map<String, String> globalEventData = MapsKt.emptyMap();

    @NotNull
    @JsonProperty("favorites")
    private FavoritesTO favoritesTO = new FavoritesTO();

    @JsonProperty("marketing_cloud_subscriber_key")
    @Nullable
    private String marketingCloudSubscriberKey;


    @NotNull
    public final BasicUserInfoTO getBasicUserInfo() {
        return this.basicUserInfo;
    }


    @NotNull
    public final FavoritesTO getFavoritesTO() {
        return this.favoritesTO;
    }


    @NotNull
    public final Map<String, String> getGlobalEventData() {
        return this.globalEventData;
    }


    @Nullable
    public final String getMarketingCloudSubscriberKey() {
        return this.marketingCloudSubscriberKey;
    }


    public final boolean isLoggedIn() {
        return this.isLoggedIn;
    }


    public final void setBasicUserInfo(@NotNull BasicUserInfoTO basicUserInfo) {
        this.basicUserInfo = basicUserInfo;
    }


    public final void setFavoritesTO(@NotNull FavoritesTO favoritesTO) {
        this.favoritesTO = favoritesTO;
    }


    public final void setGlobalEventData(@NotNull Map<String, String> globalEventData) {
        this.globalEventData = globalEventData;
    }


    public final void setLoggedIn(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }


    public final void setMarketingCloudSubscriberKey(@Nullable String marketingCloudSubscriberKey) {
        this.marketingCloudSubscriberKey = marketingCloudSubscriberKey;
    }
}
