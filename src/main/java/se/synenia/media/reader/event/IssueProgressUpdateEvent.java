/*
 * Pairs an issue identifier with its progress record. The record is held by reference, so a
 * subscriber gets the same object the poster passed, not a copy taken at posting time.
 */
package se.synenia.media.reader.event;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.model.IssueProgressRecord;

/**
 * Carries the live progress record of an issue download.
 */
public class IssueProgressUpdateEvent {
    public final IssueIdentifier mIssueIdentifier;
    public final IssueProgressRecord mProgressRecord;

    public IssueProgressUpdateEvent(IssueIdentifier issueIdentifier, IssueProgressRecord progressRecord) {
        mIssueIdentifier = issueIdentifier;
        mProgressRecord = progressRecord;
    }
}
