/*
 * Supplies the values that CustomStringBuilder substitutes into header and subheader templates.
 * createBuilder registers one fetcher per key, and each fetcher passes a string to its callback
 * using the issue info or metadata given at construction. Every fetcher skips the callback when
 * its source is null, so the key then gets no value.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;

import org.joda.time.LocalDate;

import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.Title;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.utils.DateUtils;

class SingleIssueStringBuilder {

    private IssueInfo issueInfo;
    private Context context;
    private IssueMetaData issueMetaData;

    public SingleIssueStringBuilder(Context context, IssueInfo info, IssueMetaData metaData) {
        this.context = context;
        this.issueInfo = info;
        this.issueMetaData = metaData;
    }

    private void fetchTitle(CustomStringBuilder.FetchCallback callback) {
        if (issueInfo != null) {
            Title title = TitleCache.getTitle(issueInfo.getTitleId());
            // A title missing from TitleCache gives an empty string rather than skipping the
            // callback.
            callback.onFetched(title != null ? title.getName() : "");
        }
    }

    private void fetchShortDate(CustomStringBuilder.FetchCallback callback) {
        if (issueInfo != null) {
            callback.onFetched(DateUtils.toShortDateStamp(issueInfo.getPublicationDate()));
        }
    }

    private void fetchIssueName(CustomStringBuilder.FetchCallback callback) {
        if (issueInfo != null) {
            callback.onFetched(issueInfo.getName());
        }
    }

    private void fetchWeekday(CustomStringBuilder.FetchCallback callback) {
        if (issueInfo != null) {
            // Weekday text from Joda in the default locale, with its first letter upper-cased.
            String weekday = issueInfo.getPublicationDate().dayOfWeek().getAsText();
            callback.onFetched(weekday.substring(0, 1).toUpperCase() + weekday.substring(1));
        }
    }

    private void fetchIssueLabel(CustomStringBuilder.FetchCallback callback) {
        if (issueMetaData != null) {
            callback.onFetched(issueMetaData.getIssueLabel());
        }
    }

    private void fetchArticleCount(CustomStringBuilder.FetchCallback callback) {
        if (issueMetaData != null && context != null) {
            // Also needs a context, because the format string comes from resources and the article
            // count is inserted into it.
            callback.onFetched(String.format(context.getString(R.string.latest_issue_item_article_count_format),
                                             issueMetaData.getArticleCount()));
        }
    }

    private void fetchPublishDate(CustomStringBuilder.FetchCallback callback) {
        if (issueInfo != null) {
            // Produces the same short date stamp as the issue_date key.
            callback.onFetched(DateUtils.toShortDateStamp(issueInfo.getPublicationDate()));
        }
    }

    public CustomStringBuilder createBuilder() {
        CustomStringBuilder builder = new CustomStringBuilder();

        builder.addFetcher("title", callback -> fetchTitle(callback));
        builder.addFetcher("issue_date", callback -> fetchShortDate(callback));
        builder.addFetcher("issue_name", callback -> fetchIssueName(callback));
        builder.addFetcher("issue_date_formatted", metaDataFetchCallback -> {
            if (issueInfo != null) {
                String format;
                // The year is left out for issues published in the current year; for example, day
                // 5 of a month gives "5" followed by the full month name, with the year appended
                // only for other years.
                if (this.issueInfo.getPublicationDate().year().equals(LocalDate.now().year())) {
                    format = "d MMMMM";
                } else {
                    format = "d MMMMM yyyy";
                }

                String dateFormat = this.issueInfo.getPublicationDate().toString(format);

                metaDataFetchCallback.onFetched(dateFormat.substring(0, 1).toUpperCase() + dateFormat.substring(1));
            }
        });
        builder.addFetcher("issue_date_weekday", callback -> fetchWeekday(callback));
        builder.addFetcher("label", callback -> fetchIssueLabel(callback));
        builder.addFetcher("article_count", callback -> fetchArticleCount(callback));
        builder.addFetcher("publish_date", callback -> fetchPublishDate(callback));

        return builder;
    }
}
