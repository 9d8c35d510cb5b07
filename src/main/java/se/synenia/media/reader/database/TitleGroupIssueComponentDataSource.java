/*
 * Collects the ids of the cached titles that match a title group and a title type, and hands that
 * list to the IssueComponentDataSource superclass, which serves the issues. The list is built
 * once, when the object is constructed, so titles cached afterwards are not in it.
 */
package se.synenia.media.reader.database;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.Title;
import se.synenia.domain.model.TitleGroup;
import se.synenia.domain.model.TitleGroupExtensionsKt;

/**
 * Provides the issues of the cached titles of one title group that have the given title type.
 */
public class TitleGroupIssueComponentDataSource extends IssueComponentDataSource {

    public TitleGroupIssueComponentDataSource(TitleGroup titleGroup, TitleGroup.TitleType titleType) {
        // The ids come from a static helper because the super call must be the constructor's first
        // statement.
        super(titleIdsOf(titleGroup, titleType));
    }

    private static List<Integer> titleIdsOf(TitleGroup titleGroup, TitleGroup.TitleType titleType) {
        List<Integer> titleIds = new ArrayList<>();
        for (Title title : TitleGroupExtensionsKt.getTitles(titleGroup, TitleCache.getTitles().values(), titleType)) {
            titleIds.add(title.getId());
        }
        // An empty cache, or no matching titles, gives an empty list rather than null.
        return titleIds;
    }
}
