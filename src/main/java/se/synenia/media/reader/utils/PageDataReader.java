/*
 * Builds a fresh model map for rendering a page template. The map has a "meta" entry with relative
 * media and template paths and flags for the replica and share buttons, and a "data" entry with
 * the page's own template data.
 */
package se.synenia.media.reader.utils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.Page;

public final class PageDataReader {
    @NotNull
    public static final PageDataReader INSTANCE = new PageDataReader();

    private PageDataReader() {}

    @NotNull
    public final Map<String, Object> getDataMap(@NotNull Page page) {
        Issue issue = page.getIssue();
        // The two ../ steps make the media path relative from two directory levels below the base
        // of getRelativeMediaDir.
        String mediaPath = "../../" + StorageUtils.getRelativeMediaDir(issue.getId());
        String templatePath = StorageUtils.getRelativeTemplateDir(page.getTemplateName());

        // The replica button shows only when the issue has a replica and replica is not already
        // its default view.
        boolean showOpenReplicaButton = !issue.isReplicaDefaultView() && issue.hasReplica();

        Map<String, Object> meta = new HashMap<>();
        meta.put("mediapath", mediaPath);
        meta.put("templatepath", templatePath);
        meta.put("showOpenReplicaButton", showOpenReplicaButton);
        meta.put("showSocialShareButton", page.isShareable());

        Map<String, Object> data = new HashMap<>();
        data.put("meta", meta);
        data.put("data", page.getTemplateData());

        return data;
    }

}
