/*
 * The constructor is private, so events are made only through post. Each post creates the event
 * and sends it straight to the default EventBus, pairing the changed data source with the ids of
 * its changed issues.
 */
package se.synenia.media.reader.event;

import java.util.List;

import se.synenia.media.reader.database.IssueComponentDataSource;
import se.synenia.media.reader.thread.EventBus;

/**
 * Tells the start page components which data source has changed issues.
 */
public class IssuesUpdatedEvent {
    public final IssueComponentDataSource dataSource;
    public final List<String> issueIds;

    private IssuesUpdatedEvent(IssueComponentDataSource dataSource, List<String> issueIds) {
        this.dataSource = dataSource;
        this.issueIds = issueIds;
    }

    public static void post(IssueComponentDataSource dataSource, List<String> issueIds) {
        EventBus.getDefault().post(new IssuesUpdatedEvent(dataSource, issueIds));
    }
}
