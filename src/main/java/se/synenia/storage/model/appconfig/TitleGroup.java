/*
 * Maps a JSON title group, made of a type string and its title ids, and turns the type string into
 * a GroupType. The raw string is kept as read and is converted again on every getGroupType call.
 */
package se.synenia.storage.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TitleGroup {

    private final static String TAG = "TitleGroup";

    @JsonProperty("type")
    private String type = "";

    @JsonProperty("title_ids")
    public List<Integer> titleIds = new ArrayList<Integer>();

    public enum GroupType {
        applicationTitles, subscriptionTitles, adminUserTitles, all;

        /**
         * Known strings map to their constant. Any other string, including the default empty type,
         * maps to all; for example, "foo" gives all. A null value throws NullPointerException in
         * the switch.
         */
        public static GroupType fromString(String value) {
            switch (value) {
                case "application_titles": {
                    return GroupType.applicationTitles;
                }
                case "subscription_titles": {
                    return GroupType.subscriptionTitles;
                }
                case "adminuser_titles": {
                    return GroupType.adminUserTitles;
                }
                default:
                    return all;
            }
        }

        /**
         * Reverses fromString for the three named types. all gives "all", which fromString maps
         * back to all through its default branch.
         */
        public static String toString(GroupType type) {
            switch (type) {
                case applicationTitles: {
                    return "application_titles";
                }
                case subscriptionTitles: {
                    return "subscription_titles";
                }
                case adminUserTitles: {
                    return "adminuser_titles";
                }
                default:
                    return "all";
            }
        }
    }

    public enum TitleType {
        main, insert, all
    }

    public GroupType getGroupType() {
        return GroupType.fromString(type);
    }

    public String getGroupTypeAsString() {
        return type;
    }

    public List<Integer> getTitleIds() {
        return titleIds;
    }
}
