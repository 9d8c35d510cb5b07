/*
 * One in-app product entry of the app config, bound by Jackson from snake_case keys. Missing keys
 * leave the strings and titleIds null and active false.
 */
package se.synenia.storage.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InAppProducts {
    @JsonProperty("package_name")
    public String packageName = null;
    @JsonProperty("product_name")
    public String productName = null;
    @JsonProperty("purchase_type")
    public String purchaseType = null;
    @JsonProperty("purchase_kind")
    public String purchaseKind = null;
    @JsonProperty("title_ids")
    public List<Integer> titleIds = null;
    @JsonProperty("active")
    public boolean active = false;

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof InAppProducts)) {
            return false;
        }
        InAppProducts other = (InAppProducts) obj;
        // Value equality over all six fields, where two nulls count as equal. titleIds compare
        // element by element in order, so [1, 2] differs from [2, 1].
        return Objects.equals(packageName, other.packageName) && Objects.equals(productName, other.productName)
                && Objects.equals(purchaseType, other.purchaseType) && Objects.equals(purchaseKind, other.purchaseKind)
                && Objects.equals(titleIds, other.titleIds) && active == other.active;
    }
}
