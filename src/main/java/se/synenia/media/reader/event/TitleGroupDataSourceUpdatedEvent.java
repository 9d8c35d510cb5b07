/*
 * The private constructor forces creation through post, which wraps the data source and sends it
 * on the default EventBus at once, so subscribers can tell whether their own source changed.
 */
package se.synenia.media.reader.event;

import se.synenia.media.reader.database.TitleGroupDataSource;
import se.synenia.media.reader.thread.EventBus;

/**
 * Tells the title group components which data source has new title groups.
 */
public class TitleGroupDataSourceUpdatedEvent {
    public final TitleGroupDataSource dataSource;

    private TitleGroupDataSourceUpdatedEvent(TitleGroupDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static void post(TitleGroupDataSource dataSource) {
        EventBus.getDefault().post(new TitleGroupDataSourceUpdatedEvent(dataSource));
    }
}
