/*
 * Declares the endpoints on the client that sends client-credential headers: sign-in variants,
 * logout, favorites, configuration, search, the current user and the context-token endpoint.
 * ContextTokenFetcher calls getContextToken through this interface, and the builder creates it in
 * both the cached and non-cached modes. Completable methods carry no response body, so success or
 * failure comes only from the HTTP status.
 */
package se.synenia.prenlyapi.api;

import io.reactivex.rxjava3.core.Flowable;
import retrofit2.http.DELETE;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import java.util.Map;

import se.synenia.prenlyapi.api.model.ArchiveSearchResultTO;
import se.synenia.prenlyapi.api.model.ContextTokenTO;
import se.synenia.prenlyapi.api.model.MeTO;
import se.synenia.prenlyapi.api.model.TitleTransferListTO;
import se.synenia.prenlyapi.api.model.TransferredFavoritesTO;
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO;
import se.synenia.prenlyapi.api.model.authentication.AuthenticateAccessTokenResponseTO;
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList;

import io.reactivex.rxjava3.core.Completable;
import retrofit2.http.Field;

public interface PrenlyRestApi {
    
    /**
     * Uses the same path as removeFavorite; the HTTP verb alone decides whether the title is added
     * or removed.
     */
    @PUT("titles/{title_id}/favorite")
    Completable addFavorite(@Path("title_id") int titleId);
    
    @FormUrlEncoded
    @POST("authentications/access-token")
    Flowable<AuthenticateAccessTokenResponseTO> authenticateAccessToken(
            @Field("access_token") String accessToken,
            @Field("refresh_token") String refreshToken,
            @Field("expires_at") Long expiresAt
    );
    
    @FormUrlEncoded
    @POST("authentications/authorization-code")
    Flowable<AuthenticateAccessTokenResponseTO> authenticateAuthorizationCode(
            @Field("authorization_code") String authorizationCode,
            @Field("redirect_uri") String redirectUri
    );
    
    @GET("authentications")
    Completable authenticateToken();
    
    @FormUrlEncoded
    @PUT("authentications/access-token")
    Completable authenticateUpdateAccessToken(
            @Field("access_token") String accessToken,
            @Field("expires_at") Long expiresAt
    );
    
    /**
     * askPolite is a Boolean, so a null leaves that field out of the form.
     */
    @FormUrlEncoded
    @POST("authentications/username")
    Flowable<AuthenticateAccessTokenResponseTO> authenticateUsername(
            @Field("username") String username,
            @Field("password") String password,
            @Field("ask_polite") Boolean askPolite
    );
    
    @GET("issues/{issueId}/check-access")
    Completable checkAccess(@Path("issueId") String issueId);
    
    /**
     * The headers passed in the map are added to this request only.
     */
    @GET("configuration")
    Flowable<AppConfigurationTO> getAppConfiguration(@HeaderMap Map<String, String> headers);
    
    @GET("context-token")
    Flowable<ContextTokenTO> getContextToken();
    
    /**
     * limit and offset are primitives and are always sent, unlike the nullable ones in
     * getIssueCollection.
     */
    @GET("issues/search")
    Flowable<ArchiveSearchResultTO> getSearchIssues(
            @Query("title_ids") CommaSeparatedList<Integer> titleIds,
            @Query("search_text") String searchText,
            @Query("from_date") String fromDate,
            @Query("to_date") String toDate,
            @Query("limit") int limit,
            @Query("offset") int offset
    );
    
    @GET("favorites/transfer")
    Flowable<TitleTransferListTO> getTitleTransferList();
    
    @DELETE("authentications")
    Completable logout();
    
    @GET("me")
    Flowable<MeTO> me();
    
    @DELETE("titles/{title_id}/favorite")
    Completable removeFavorite(@Path("title_id") int titleId);
    
    @POST("favorites/transfer")
    Flowable<TransferredFavoritesTO> transferFavorites();
}
