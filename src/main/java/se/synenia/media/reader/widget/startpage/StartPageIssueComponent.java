/*
 * Adds a data source to the progress component contract: every subclass must accept one, while
 * handing it back is optional, since the default getter gives null.
 */
package se.synenia.media.reader.widget.startpage;

import se.synenia.media.reader.database.IssueComponentDataSource;

/**
 * A start page component that shows issues from an IssueComponentDataSource; a title group hands
 * each of its children the data source for its titles.
 */
public abstract class StartPageIssueComponent extends StartPageProgressComponent {

    public abstract void setDataSource(IssueComponentDataSource dataSource);

    /**
     * Null unless the component keeps the data source it was given.
     */
    public IssueComponentDataSource getDataSource() {
        return null;
    }
}
