/*
 * Parameters for a titles request carrying one optional preferred title id, where -1 means none;
 * instances come only from the nested Builder.
 */
package se.synenia.domain.model.net.jsonrpc;

public class TitlesRequestParams {

    /**
     * -1 is the marker for no preferred title, so title id -1 itself cannot be requested;
     * getNullablePreferredTitleId maps it to null and hasPreferredTitleId to false.
     */
    private int preferredTitleId = -1;

    private TitlesRequestParams() {
    }

    public Integer getNullablePreferredTitleId() {
        return (preferredTitleId == -1) ? null : preferredTitleId;
    }

    public int getPreferredTitleId() {
        return preferredTitleId;
    }

    public boolean hasPreferredTitleId() {
        return preferredTitleId != -1;
    }

    public static class Builder {

        private int preferredTitleId = -1;

        public Builder() {
        }

        public TitlesRequestParams build() {
            TitlesRequestParams titlesRequestParams = new TitlesRequestParams();
            titlesRequestParams.preferredTitleId = preferredTitleId;
            return titlesRequestParams;
        }

        public Builder setPreferredTitleId(int preferredTitleId) {
            this.preferredTitleId = preferredTitleId;
            return this;
        }
    }
}
