/*
 * Carries the three values the reader needs to reopen a page. All three are set in the constructor
 * and read directly as public final fields.
 */
package se.synenia.media.reader.screens.replicaoverview.effect;

import se.synenia.domain.model.IssueIdentifier;

/**
 * Asks the overview to return to the reader at this issue, spread and page.
 */
public final class OpenPageEffect {

    public final IssueIdentifier issueIdentifier;
    public final int spreadId;
    public final int pageId;

    public OpenPageEffect(IssueIdentifier issueIdentifier, int spreadId, int pageId) {
        this.issueIdentifier = issueIdentifier;
        this.spreadId = spreadId;
        this.pageId = pageId;
    }
}
