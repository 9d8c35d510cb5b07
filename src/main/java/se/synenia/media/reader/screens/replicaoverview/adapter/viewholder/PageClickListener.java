/*
 * Receives a tap on a page, with its issue, spread index and page index.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.viewholder;

import se.synenia.domain.model.IssueIdentifier;

public interface PageClickListener {

    void onPageClick(IssueIdentifier issueIdentifier, int spreadIndex, int pageIndex);
}
