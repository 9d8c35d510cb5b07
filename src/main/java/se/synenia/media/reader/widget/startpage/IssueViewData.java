/*
 * Holds the data for one start-page issue cell: ids, optional part, publication date, thumbnail,
 * optional context issue and a styled header text. Instances are normally built through Factory,
 * which carries the Context, text color and the header and subheader templates. Each private
 * constructor fills the fields, then builds a CustomStringBuilder whose fetchers supply the
 * issue's date, name, title and filter span. initHeaderStrings passes the templates through that
 * builder and styles the result into cellHeader. equals matches cells by title, issue and part,
 * while isContentTheSame compares issue, title, rendered header text and thumbnail id.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.Calendar;
import java.util.Objects;

import org.joda.time.LocalDate;

import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssuePart;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.startpage.IssueFilter;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.dialog.TypefaceSpan;
import se.synenia.media.reader.utils.DateUtils;

public class IssueViewData {
    private String issueId;
    private int    titleId;
    /**
     * Null means the cell shows the whole issue; getPartId then reports -1.
     */
    private IssuePart part = null;

    private LocalDate           publicationDate;
    private Media               thumbnail;
    /**
     * Only the insert constructor and the context-issue constructor set this; the other paths
     * leave it null.
     */
    private IssueInfo           contextIssue= null;
    /**
     * Assigned only inside callbacks given to builder.make; it stays null when the factory has
     * neither a header nor a subheader template.
     */
    private SpannableStringBuilder cellHeader  = null;

    /**
     * Leaves every field at its default, including a null cellHeader and thumbnail, for callers
     * that fill it through the setters.
     */
    public IssueViewData(){}
    /**
     * Used for insert issues; Factory always passes a null filter here, so the time_from_today
     * fetcher yields an empty string. issueInfo must be non-null when the insert has no
     * publication date, because the date then comes from it.
     */
    private IssueViewData(Factory factory, InsertIssue issue, IssueInfo issueInfo, IssueFilter filter) {
        this.issueId = issue.getIssueUId();
        this.titleId = issue.getTitleId();
        this.thumbnail = issue.getThumbnail();
        if (issue.getPublicationDate() != null) {
            this.publicationDate = issue.getPublicationDate();
        } else {
            this.publicationDate = issueInfo.getPublicationDate();
        }
        this.contextIssue = issueInfo;

        Title title = TitleCache.getTitle(titleId);
        // A title missing from TitleCache gives an empty name rather than null.
        String titleName = (title != null) ? title.getName() : "";

        // The header uses publicationDate, which holds the fallback when the insert has no date.
        CustomStringBuilder builder = createStringBuilder(factory.context, this.publicationDate, titleName,
                                                          issue.getIssueName(),
                                                          filter);
        initHeaderStrings(factory, builder);
    }

    private IssueViewData(Factory factory, IssueFilter filter, IssueInfo issue) {
        this.issueId = issue.getId();
        this.titleId = issue.getTitleId();
        this.thumbnail = issue.getThumbnail();
        this.publicationDate = issue.getPublicationDate();
        CustomStringBuilder builder = createStringBuilder(factory.context, issue, filter);
        initHeaderStrings(factory, builder);
    }

    private IssueViewData(Factory factory, IssueFilter filter, IssueInfo issue,
                          IssuePart part)
    {
        this.issueId = issue.getId();
        this.titleId = issue.getTitleId();
        this.part = part;
        // The thumbnail comes from the part, so each part cell can show its own image, while the
        // date and header still come from the parent issue.
        this.thumbnail = part.getThumbnail();
        this.publicationDate = issue.getPublicationDate();
        CustomStringBuilder builder = createStringBuilder(factory.context, issue, filter);
        initHeaderStrings(factory, builder);
    }

    private IssueViewData(Factory factory, IssueFilter filter, IssueInfo issue,
                          IssueInfo contextIssue)
    {
        this.issueId = issue.getId();
        this.titleId = issue.getTitleId();
        this.contextIssue = contextIssue;
        this.thumbnail = issue.getThumbnail();
        this.publicationDate = issue.getPublicationDate();
        CustomStringBuilder builder = createStringBuilder(factory.context, issue, filter);
        initHeaderStrings(factory, builder);
    }

    /**
     * Holds the shared inputs for every cell it creates; textColor colors both the bold header and
     * a subheader appended to it, and either template may be null.
     */
    public static class Factory {
        private final Context context;
        private final int    textColor;
        private final String header;
        private final String subHeader;

        public Factory(Context context, int textColor, String header, String subHeader) {
            this.context = context;
            this.textColor = textColor;
            this.header = header;
            this.subHeader = subHeader;
        }

        public IssueViewData create(InsertIssue issue, IssueInfo issueInfo) {
            return new IssueViewData(this, issue, issueInfo, null);
        }

        public IssueViewData create(IssueInfo issue, IssueFilter filter) {
            return new IssueViewData(this, filter, issue);
        }

        public IssueViewData create(IssueInfo issue, IssueFilter filter, IssuePart part) {
            return new IssueViewData(this, filter, issue, part);
        }

        public IssueViewData create(IssueInfo issue, IssueFilter filter, IssueInfo contextIssue) {
            return new IssueViewData(this, filter, issue, contextIssue);
        }
    }

    /**
     * Handles three cases: header plus subheader gives a bold line, a newline and a regular line;
     * header alone gives a bold line; subheader alone gives regular text without a color span.
     * With no templates nothing runs, so cellHeader keeps its previous value.
     */
    private void initHeaderStrings(Factory factory, CustomStringBuilder builder) {

        if (factory.header != null) {
            builder.make(factory.header, true, headerText -> {
                if (factory.subHeader != null) {
                    // The subheader make is nested inside the header's callback, so both texts are
                    // known together when the combined header is assembled.
                    builder.make(factory.subHeader, true, subHeaderText -> {
                        SpannableStringBuilder header = makeBoldSpannable(factory.context, factory.textColor,
                                                                          headerText);
                        // start marks where the bold text ends, so the regular spans cover only
                        // the newline and subheader; for header "Monday" (6 chars) and subheader
                        // "Week 5", the spans run from 6 to 13.
                        int start = header.length();
                        // An empty subheader adds no newline, so the cell does not end with a
                        // blank line; it also avoids zero-length EXCLUSIVE_EXCLUSIVE spans, which
                        // Android's setSpan rejects.
                        if (!subHeaderText.isEmpty()) {
                            header.append("\n");
                            header.append(subHeaderText);
                            header.setSpan(new TypefaceSpan(factory.context, Font.LATO, FontWeight.REGULAR), start,
                                           header.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            header.setSpan(new ForegroundColorSpan(factory.textColor), start, header.length(),
                                           Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        cellHeader = header;
                    });
                } else {
                    cellHeader = makeBoldSpannable(factory.context, factory.textColor, headerText);
                }
            });
        } else if (factory.subHeader != null) {
            builder.make(factory.subHeader, true, text -> {
                SpannableStringBuilder subHeader = new SpannableStringBuilder(text);
                // Spans are skipped for empty text, leaving an empty builder as the header.
                if (subHeader.length() > 0) {
                    subHeader.setSpan(new TypefaceSpan(factory.context, Font.LATO, FontWeight.REGULAR), 0, text.length(),
                                      Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                cellHeader = subHeader;
            });
        }
    }

    /**
     * Applies the bold font and text color across the whole text; the length check avoids a
     * zero-length EXCLUSIVE_EXCLUSIVE span, which setSpan rejects.
     */
    private SpannableStringBuilder makeBoldSpannable(Context context, int textColor, String text) {
        SpannableStringBuilder cellHeader = new SpannableStringBuilder(text);
        if (text.length() > 0) {
            cellHeader.setSpan(new TypefaceSpan(context, Font.LATO, FontWeight.BOLD), 0, text.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
            cellHeader.setSpan(new ForegroundColorSpan(textColor), 0, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return cellHeader;
    }

    @Override
    public synchronized boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IssueViewData that = (IssueViewData) o;
        // Identity depends only on titleId, issueId and part (via IssuePart.equals); the header,
        // date, thumbnail and context issue are ignored, so two cells for the same issue part are
        // equal even with different text.
        return (this.titleId != that.getTitleId() || !Objects.equals(issueId, that.getIssueId())
                || !Objects.equals(part, that.part)) ? false : true;
    }

    public synchronized boolean isContentTheSame(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IssueViewData that = (IssueViewData) o;
        // A missing header is treated as empty text, so two cells without headers compare equal on
        // this point.
        String thisTitle = (cellHeader != null ? cellHeader.toString() : "");
        String otherTitle = (that.getCellHeader() != null ? that.getCellHeader().toString() : "");

        // Headers are compared as plain strings, so a change only in span styling does not count
        // as a content change.
        return (!Objects.equals(issueId, that.issueId) || this.titleId != that.getTitleId()
                || !thisTitle.equals(otherTitle)
                || !this.thumbnail.getId().equals(that.getThumbnail().getId())) ? false : true;
    }

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getPartId() {
        // -1 marks a whole-issue cell.
        if (part == null) {
            return -1;
        } else {
            return part.getPartId();
        }
    }

    public IssuePart getPart() {
        return part;
    }

    public void setPart(IssuePart part) {
        this.part = part;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public SpannableStringBuilder getCellHeader() {
        return cellHeader;
    }

    public LocalDate getPublicationDate() {
        return publicationDate;
    }

    public Media getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Media thumbnail) {
        this.thumbnail = thumbnail;
    }

    public IssueInfo getContextIssue() {
        return contextIssue;
    }

    /*
        Everything below is about creating interpolated strings.
     */

    private static CustomStringBuilder createStringBuilder(Context ctx,
                                                           IssueInfo info,
                                                           IssueFilter itemFilter) {
        Title title = TitleCache.getTitle(info.getTitleId());
        String titleName = (title != null) ? title.getName() : "";

        // Both Factory paths that take an IssueInfo go through here, so the header fields come
        // from that issue's own date and name.
        return createStringBuilder(ctx, info.getPublicationDate(), titleName, info.getName(), itemFilter
        );
    }

    private static CustomStringBuilder createStringBuilder(Context ctx,
                                                           LocalDate publicationDate,
                                                           String titleName,
                                                           String issueName,
                                                           final IssueFilter itemFilter)
    {
        // Each fetcher is registered under a placeholder key and delivers its text through
        // callback.onFetched.
        return new CustomStringBuilder()
            .addFetcher("issue_date", callback -> callback.onFetched(DateUtils.toMediumDateStamp(publicationDate)))
            .addFetcher("issue_name", callback -> callback.onFetched(issueName))
            .addFetcher("issue_title", callback -> {
                // A null title name produces no onFetched call at all; both callers pass an empty
                // string instead of null.
                if (titleName != null) {
                    callback.onFetched(titleName);
                }
            })
            .addFetcher("issue_date_formatted", callback -> {
                // The year is only shown for dates outside the current year
                String text = publicationDate.toString(
                        publicationDate.year().equals(LocalDate.now().year()) ? "d MMMMM" : "d MMMMM yyyy");
                callback.onFetched(text.substring(0, 1).toUpperCase() + text.substring(1));
            })
            .addFetcher("issue_date_weekday", callback -> {
                // The weekday name comes from Joda's text for the default locale; only its first
                // letter is uppercased, so "monday" becomes "Monday".
                String dayOfWeek = publicationDate.dayOfWeek().getAsText();
                callback.onFetched(dayOfWeek.substring(0, 1).toUpperCase() + dayOfWeek.substring(1));
            })
            .addFetcher("time_from_today", callback -> {
                // Without a filter the placeholder resolves to an empty string; this is always the
                // case for insert issues.
                if (itemFilter == null) {
                    callback.onFetched("");
                    return;
                }
                Resources resources = ctx.getResources();
                // The filter amount is both the plural quantity and the format argument; for
                // example, interval "week" with amount 2 picks the weeks plural form for 2 and
                // formats it with 2.
                int amount = itemFilter.getAmount();
                switch (itemFilter.getInterval()) {
                case "day":
                    callback.onFetched(resources.getQuantityString(R.plurals.days, amount, amount));
                    break;
                case "week":
                    callback.onFetched(resources.getQuantityString(R.plurals.weeks, amount, amount));
                    break;
                case "month":
                    callback.onFetched(resources.getQuantityString(R.plurals.months, amount, amount));
                    break;
                case "year":
                    // Special case, need up to date years
                    if (publicationDate != null) {
                        // Unlike the other intervals, the filter amount is replaced by the current
                        // calendar year minus the publication year; an issue from two calendar
                        // years back gives 2 whatever the filter holds.
                        amount = Calendar.getInstance().get(Calendar.YEAR) - publicationDate.getYear();
                        callback.onFetched(resources.getQuantityString(R.plurals.years, amount, amount));
                    } else {
                        // Without a publication date, the filter's own amount is used.
                        callback.onFetched(resources.getQuantityString(R.plurals.years, amount, amount));
                    }
                    break;
                // An unknown interval fetches nothing, so onFetched is never called for that key.
                default:
                    break;
                }
            });
    }
}
