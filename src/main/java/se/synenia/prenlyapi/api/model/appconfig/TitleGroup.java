/*
 * Names a group of title ids by a type string read from JSON and maps that string to the GroupType
 * enum. fromString and toString convert between the JSON spelling and the enum, and any
 * unrecognised string is treated as all.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(
    ignoreUnknown = true
)
public class TitleGroup {
    private static final String TAG = "TitleGroup";
    @JsonProperty("type")
    private String type = "";
    @JsonProperty("title_ids")
    public List<Integer> titleIds = new ArrayList<>();

    public enum GroupType {
        applicationTitles,
        subscriptionTitles,
        adminUserTitles,
        all;

        /**
         * Null throws NullPointerException before the switch. Any other text besides the three
         * known names gives all, including "all" itself or a different case such as
         * "Subscription_titles".
         */
        public static GroupType fromString(String strTitleType) {
            Objects.requireNonNull(strTitleType);
            switch (strTitleType) {
                case "subscription_titles":
                    return TitleGroup.GroupType.subscriptionTitles;
                case "adminuser_titles":
                    return TitleGroup.GroupType.adminUserTitles;
                case "application_titles":
                    return TitleGroup.GroupType.applicationTitles;
                default:
                    return TitleGroup.GroupType.all;
            }
        }

        /**
         * Reverses fromString for the three named groups. all maps to "all", which fromString
         * turns back into all through its default branch.
         */
        public static String toString(TitleGroup.GroupType groupType) {
            switch (groupType) {
                case subscriptionTitles:
                    return "subscription_titles";
                case adminUserTitles:
                    return "adminuser_titles";
                case applicationTitles:
                    return "application_titles";
                default:
                    return "all";
            }
        }
    }

    public enum TitleType {
        main,
        insert,
        all;

        TitleType() {
        }
    }

    public TitleGroup() {
    }

    /**
     * Parsed from the raw type on every call. A group with no type in the JSON keeps the empty
     * default and so reports all, while an explicit JSON null makes fromString throw.
     */
    public GroupType getGroupType() {
        return TitleGroup.GroupType.fromString(this.type);
    }

    public String getGroupTypeAsString() {
        return this.type;
    }

    public List<Integer> getTitleIds() {
        return this.titleIds;
    }
}
