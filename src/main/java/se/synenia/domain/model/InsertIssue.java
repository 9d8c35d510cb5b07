/*
 * Holds an issue to insert, either bound from JSON or built from an IssueInfo or an Issue, and
 * derives its IssueIdentifier on demand. The unique id falls back to the plain issue id when
 * unset, and the derived identifier is cached after its first use.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.LocalDate;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InsertIssue {
	/**
	 * Left out of JSON; it is either copied from a source object or built lazily by
	 * getIssueIdentifier.
	 */
	@JsonIgnore
	private IssueIdentifier issueIdentifier;
	@JsonProperty("title_id")
	private int titleId = 0;
	@JsonProperty("issue_id")
	private String issueId = null;
	@JsonProperty("issue_uid")
	private String issueUId = null;
	@JsonProperty("issue_name")
	private String issueName = null;
	@JsonProperty("publication_date")
	private LocalDate publicationDate = null;
	@JsonProperty(value = "thumbnail", required = true)
	private Media thumbnail = null;

	public InsertIssue() {
		issueIdentifier = null;
		titleId = 0;
		issueId = null;
		issueUId = null;
		issueName = null;
		publicationDate = null;
		thumbnail = null;
	}

	public InsertIssue(int titleId, String issueUId, String issueName, LocalDate publicationDate, Media thumbnail) {
		this.issueIdentifier = null;
		this.titleId = titleId;
		this.issueId = null;
		this.issueUId = issueUId;
		this.issueName = issueName;
		this.publicationDate = publicationDate;
		this.thumbnail = thumbnail;
	}

	/**
	 * Takes the title id, unique issue id and thumbnail from the source, while name, plain issue
	 * id and publication date stay null; the source's identifier must be non-null.
	 */
	public InsertIssue(IssueInfo issueInfo) {
		issueIdentifier = null;
		titleId = 0;
		issueId = null;
		issueUId = null;
		issueName = null;
		publicationDate = null;
		thumbnail = null;

		issueIdentifier = issueInfo.getIdentifier();
		titleId = issueIdentifier.getTitleId();
		issueUId = issueIdentifier.getIssueId();
		thumbnail = issueInfo.getThumbnail();
	}

	public InsertIssue(Issue issue) {
		issueIdentifier = null;
		titleId = 0;
		issueId = null;
		issueUId = null;
		issueName = null;
		publicationDate = null;
		thumbnail = null;

		issueIdentifier = issue.getIdentifier();
		titleId = issueIdentifier.getTitleId();
		issueUId = issueIdentifier.getIssueId();
		thumbnail = issue.getThumbnail();
	}

	public IssueIdentifier getIssueIdentifier() {
		if (issueIdentifier == null) {
			// Cached after the first call, so later setTitleId or setIssueUId calls do not change
			// the returned identifier; title 5 with only issueId "a1" set yields an identifier for
			// 5 and "a1".
			issueIdentifier = new IssueIdentifier(titleId, getIssueUId());
		}
		return issueIdentifier;
	}

	public String getIssueId() {
		return issueId;
	}

	public String getIssueName() {
		return issueName;
	}

	public String getIssueUId() {
		// Prefers the unique id and falls back to issueId only when it is null, so the result is
		// null only when both ids are null.
		return (issueUId == null) ? issueId : issueUId;
	}

	public LocalDate getPublicationDate() {
		return publicationDate;
	}

	public Media getThumbnail() {
		return thumbnail;
	}

	public int getTitleId() {
		return titleId;
	}

	public void setIssueId(String issueId) {
		this.issueId = issueId;
	}

	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}

	public void setIssueUId(String issueUId) {
		this.issueUId = issueUId;
	}

	public void setPublicationDate(LocalDate publicationDate) {
		this.publicationDate = publicationDate;
	}

	public void setThumbnail(Media thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}

}
