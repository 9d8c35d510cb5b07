/*
 * In-memory holder for the app config, the start page data and two start page checksums, created
 * empty through newInstance. Only the app config is loaded lazily from storage, and the other
 * fields hold just what their setters were last given.
 */
package se.synenia.media.reader.activity;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.StartPageData;
import se.synenia.media.reader.utils.AppConfigUtil;
import se.synenia.media.reader.utils.StorageUtils;

public class PersistentData {
    /**
     * Null until a setter or getAppConfig fills it.
     */
    private AppConfig appConfig = null;
    /**
     * Both checksums start as empty strings rather than null.
     */
    private String startPageChecksum = "";
    private String startPageWithTitlesChecksum = "";
    private StartPageData startPageData = null;

    /**
     * On first use parses the stored JSON. If nothing is stored, it calls handleMissingAppConfig
     * and returns null, and then tries loading again on each later call while the field stays
     * null.
     */
    public AppConfig getAppConfig() {
        if (appConfig==null) {
            String appConfigString = StorageUtils.loadAppConfig();
            if (appConfigString != null) {
                appConfig = AppConfigUtil.INSTANCE.domainAppConfigFromJson(appConfigString);
            } else {
                SyneniaReaderApplication.handleMissingAppConfig();
            }
        }
        return appConfig;
    }

    public static PersistentData newInstance() {
        return new PersistentData();
    }

    public String getStartPageChecksum() {
        return startPageChecksum;
    }

    public StartPageData getStartPageData() {
        return startPageData;
    }

    public String getStartPageWithTitlesChecksum() {
        return startPageWithTitlesChecksum;
    }

    /**
     * Only checks the field and never triggers the lazy load, so it can be false even when a
     * config is stored.
     */
    public boolean hasAppConfig() {
        return appConfig != null;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public void setStartPageChecksum(String startPageChecksum) {
        this.startPageChecksum = startPageChecksum;
    }

    public void setStartPageData(StartPageData startPageData) {
        this.startPageData = startPageData;
    }

    public void setStartPageWithTitlesChecksum(String startPageWithTitlesChecksum) {
        this.startPageWithTitlesChecksum = startPageWithTitlesChecksum;
    }

}
