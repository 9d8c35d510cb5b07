/*
 * Jackson reads the type property first and builds the matching subclass, and a missing type
 * property also falls back to BannerTargetEmpty through defaultImpl. Example:
 * {"type":"link","data":{"url":"…"}} yields a BannerTargetLink with data filled.
 */
package se.synenia.storage.model.startpage.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * What a tap on a banner opens, chosen by the "type" property; an unknown type reads as an empty
 * target.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = BannerTargetEmpty.class)
@JsonSubTypes({
        // A new target kind needs a subclass and a line here; until then its type reads as empty.
        @JsonSubTypes.Type(value = BannerTargetIssue.class, name = "issue"),
        @JsonSubTypes.Type(value = BannerTargetLink.class, name = "link"),
        @JsonSubTypes.Type(value = BannerTargetLogin.class, name = "login"),
        @JsonSubTypes.Type(value = BannerTargetApp.class, name = "app"),
        @JsonSubTypes.Type(value = BannerTargetEmpty.class, name = "empty")
})
public abstract class BannerTarget {
}
