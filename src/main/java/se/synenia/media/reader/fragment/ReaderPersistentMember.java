/*
 * Holds the state of one reader page (context issue, issue, page info, reader, article and TTS
 * flag) behind a ReaderPersistentMemberId. Instances are obtained through
 * ActivityLifecycleIndependentDataCache.ensureMember for an id, either built directly or read back
 * from a Bundle. Only the id is written to a Bundle, so the other fields can be reached again only
 * through that lookup.
 */
package se.synenia.media.reader.fragment;

import android.os.Bundle;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.PageInfo;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.utils.ActivityLifecycleIndependentDataCache;

public class ReaderPersistentMember {

    private Issue contextIssue = null;

    private Issue issue = null;
    private PageInfo pageInfo = null;

    private Reader reader = null;
    /**
     * TTS counts as enabled until set otherwise.
     */
    private boolean ttsEnabled = true;

    private Article article = null;

    public static ReaderPersistentMember fromBundle(Bundle bundle){
        ReaderPersistentMemberId id = new ReaderPersistentMemberId(bundle);
        return fromId(id);
    }

    public IssueIdentifier getContextIssueIdentifier() {
        if (contextIssue != null)
        {
            return contextIssue.getIdentifier();
        }

        return null;
    }

    /**
     * issue must be set before this is called, or getIdentifier throws. A missing page info gives
     * position 0, matching how ReaderPageFragment builds the id, so the stored id finds the same
     * member.
     */
    public ReaderPersistentMemberId getId(){
        int pagePos = pageInfo != null ? pageInfo.getPosition() : 0;

        IssueIdentifier contextIssueIdentifier = null;
        if (contextIssue != null) {
            contextIssueIdentifier = contextIssue.getIdentifier();
        }

        return new ReaderPersistentMemberId(contextIssueIdentifier, issue.getIdentifier(), pagePos);
    }

    /**
     * Replaces every field at once, including with nulls.
     */
    public void set(Issue contextIssue, Issue issue, PageInfo pageInfo, Reader reader, Article article, boolean ttsEnabled){
        this.contextIssue = contextIssue;
        this.issue = issue;
        this.pageInfo = pageInfo;
        this.reader = reader;
        this.article = article;
        this.ttsEnabled = ttsEnabled;
    }

    public static ReaderPersistentMember fromId(ReaderPersistentMemberId id){
        ReaderPersistentMember mem = ActivityLifecycleIndependentDataCache.ensureMember(id, ReaderPersistentMember.class);
        return mem;
    }

    public Article getArticle() {
        return article;
    }

    public Issue getIssue() {
        return issue;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public Reader getReader() {
        return reader;
    }

    public boolean isTtsEnabled() {
        return ttsEnabled;
    }

    public void saveInstanceState(Bundle outState) {
        getId().store(outState);
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setTtsEnabled(boolean ttsEnabled) {
        this.ttsEnabled = ttsEnabled;
    }
}
