/*
 * A title offered in search, identified by id and name; unlike SearchSectionTO, its fields are
 * private and read through getters.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchTitleTO {
    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SearchTitleTO)) {
            return false;
        }
        SearchTitleTO that = (SearchTitleTO) o;
        // Both id and name must match, and a null name equals only another null name.
        return id == that.id && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields, so the hash agrees with equals.
        return Objects.hash(id, name);
    }
}
