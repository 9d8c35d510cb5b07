/*
 * A search section with public id and name fields. Equals and hashCode are built on both fields,
 * so two sections with the same id but different names are not equal.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchSectionTO {
    @JsonProperty("id")
    public int id;
    @JsonProperty("name")
    public String name;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SearchSectionTO)) {
            return false;
        }
        SearchSectionTO that = (SearchSectionTO) o;
        // Objects.equals lets two null names match.
        return id == that.id && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
