/*
 * Declares the content endpoints for titles, issues, articles, templates and interstitial ads on
 * the second Retrofit client. That client attaches a context token in cached mode and client
 * headers in non-cached mode. Every method returns a Flowable. With the synchronous call adapter,
 * the HTTP call runs on the thread that subscribes, and a non-2xx response arrives as an error.
 */
package se.synenia.prenlyapi.api;

import io.reactivex.rxjava3.core.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import se.synenia.prenlyapi.api.model.AvailableTitlesListResponseTO;
import se.synenia.prenlyapi.api.model.GetArticleTO;
import se.synenia.prenlyapi.api.model.InterstitialAdsResponseTO;
import se.synenia.prenlyapi.api.model.IssueListTO;
import se.synenia.prenlyapi.api.model.IssueMetaDataResponseTO;
import se.synenia.prenlyapi.api.model.TemplateResponseTO;
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList;
import se.synenia.prenlyapi.api.model.request.Duration;


public interface ContextTokenAwarePrenlyRestApi {
    
    @GET("titles/{titleId}/interstitial-ads")
    Flowable<InterstitialAdsResponseTO> getAllActiveAds(@Path("titleId") int titleId);
    
    @GET("issues/{issueId}/articles")
    Flowable<GetArticleTO> getArticles(@Path("issueId") int issueId);
    
    /**
     * countIssuesPerTitle is a primitive, so it is always sent as "true" or "false". numberOfDays
     * and startDay are always sent too.
     */
    @GET("issues/carousel")
    Flowable<IssueListTO> getCarouselIssues(
            @Query("title_ids") CommaSeparatedList<Integer> titleIds,
            @Query("number_of_days") int numberOfDays,
            @Query("start_day") int startDay,
            @Query("count_issues_per_title") boolean countIssuesPerTitle
    );
    
    @GET("titles/{titleId}/issues/backflashes")
    Flowable<IssueListTO> getHistoricalIssues(
            @Path("titleId") int titleId,
            @Query("duration_offsets") CommaSeparatedList<Duration> durations
    );
    
    /**
     * limit and offset are boxed so a caller can pass null, and Retrofit then leaves that query
     * parameter out. fromDate and toDate are sent as given, with no formatting here.
     */
    @GET("issues/collection")
    Flowable<IssueListTO> getIssueCollection(
            @Query("title_ids") CommaSeparatedList<Integer> titleIds,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset,
            @Query("from_date") String fromDate,
            @Query("to_date") String toDate
    );
    
    /**
     * Unlike getArticles, this method takes the issue id as a String, so the path segment is
     * whatever text the caller passes.
     */
    @GET("issues/{issueId}/meta")
    Flowable<IssueMetaDataResponseTO> getIssueMeta(@Path("issueId") String issueId);
    
    /**
     * Fetches the title's issues filtered by issue_ids, while getLatestIssues below uses the
     * "issues/latest" path with a required numeric limit.
     */
    @GET("titles/{titleId}/issues")
    Flowable<IssueListTO> getIssuesLatest(
            @Path("titleId") int titleId,
            @Query("issue_ids") CommaSeparatedList<String> issueIds
    );
    
    @GET("titles/{titleId}/issues/latest")
    Flowable<IssueListTO> getLatestIssues(
            @Path("titleId") int titleId,
            @Query("limit") int limit
    );
    
    @GET("titles/{titleId}/templates")
    Flowable<TemplateResponseTO> getTemplate(
            @Path("titleId") int titleId,
            @Query("template_names") CommaSeparatedList<String> templateNames
    );
    
    /**
     * A null userPreferredTitleId leaves the query parameter out, so the request is plain
     * "titles".
     */
    @GET("titles")
    Flowable<AvailableTitlesListResponseTO> getTitles(
            @Query("user_preferred_title_id") Integer userPreferredTitleId
    );
}
