/*
 * Holds a type string and a list of title ids read from JSON. GroupType maps that string to a
 * named group, and any unrecognised text counts as all. TitleType names the kinds of title a
 * caller can filter a group by.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TitleGroup {

    private static final String TAG = TitleGroup.class.getSimpleName();

    @JsonProperty("type")
    private String type;
    @JsonProperty("title_ids")
    public List<Integer> titleIds;

    public TitleGroup() {
        // An empty type resolves to all through fromString. The empty id list keeps the group
        // usable when the JSON lacks either key.
        type = "";
        titleIds = new ArrayList<>();
    }

    public GroupType getGroupType() {
        return GroupType.fromString(type);
    }

    public String getGroupTypeAsString() {
        return type;
    }

    public List<Integer> getTitleIds() {
        return this.titleIds;
    }

    public enum GroupType {
        applicationTitles,
        subscriptionTitles,
        adminUserTitles,
        all;

        /**
         * A null text throws NullPointerException, because a switch on a String calls its
         * hashCode. Unknown text such as "other" gives all.
         */
        public static GroupType fromString(String text) {
            // Note that "all" is the 'default'
            switch (text) {
                case "application_titles":
                    return applicationTitles;
                case "subscription_titles":
                    return subscriptionTitles;
                case "adminuser_titles":
                    return adminUserTitles;
                default:
                    return all;
            }
        }

        /**
         * Reverses fromString for the three named groups; all gives "all", which fromString maps
         * back to all.
         */
        public static String toString(GroupType groupType) {
            switch (groupType) {
                case applicationTitles:
                    return "application_titles";
                case subscriptionTitles:
                    return "subscription_titles";
                case adminUserTitles:
                    return "adminuser_titles";
                default:
                    return "all";
            }
        }
    }

    public enum TitleType {
        main,
        insert,
        all
    }
}
