/*
 * Settings of a title group component: two spacings, the group types as raw strings, and the
 * primary and secondary child components. Missing spacings read as 0. Both children start as empty
 * holders, so they are non-null unless the JSON sets them to null.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.TitleGroup;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TitleGroupStartPageComponentParams {
    /**
     * In dp.
     */
    @JsonProperty("internal_spacing")
    public int internalSpacing;
    @JsonProperty("external_spacing")
    public int externalSpacing;
    @JsonProperty("group_types")
    public List<String> _groupTypes = null;
    @JsonProperty("primary_component")
    public ComponentHolder primaryComponent = new ComponentHolder();
    @JsonProperty("secondary_component")
    public ComponentHolder secondaryComponent = new ComponentHolder();

    /**
     * The configured group types; an empty list when none are given.
     */
    public List<TitleGroup.GroupType> getGroupTypes() {
        // A fresh list is built on each call, in the order of the raw strings, so changing it
        // leaves _groupTypes as it was.
        List<TitleGroup.GroupType> groupTypes = new ArrayList<>();
        if (_groupTypes != null) {
            for (String groupType : _groupTypes) {
                groupTypes.add(TitleGroup.GroupType.fromString(groupType));
            }
        }
        return groupTypes;
    }
}
