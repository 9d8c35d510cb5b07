/*
 * Bundles a spread with its issue and a context identifier as an immutable triple. The context
 * identifier is stored separately from the issue and is supplied by the caller.
 */
package se.synenia.media.reader.screens.replicaoverview.state;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.ReplicaSpread;

/**
 * A spread together with its issue and the identifier of the issue it is shown under.
 */
public final class SpreadWithIdentifierItem {

    public final IssueIdentifier contextIssueIdentifier;
    public final Issue issue;
    public final ReplicaSpread spread;

    public SpreadWithIdentifierItem(IssueIdentifier contextIssueIdentifier, Issue issue, ReplicaSpread spread) {
        this.contextIssueIdentifier = contextIssueIdentifier;
        this.issue = issue;
        this.spread = spread;
    }
}
