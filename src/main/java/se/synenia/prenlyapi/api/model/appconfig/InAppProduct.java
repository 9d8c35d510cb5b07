/*
 * One in-app product of the app config: store package and product names, purchase type and kind,
 * the title ids it lists, and whether it is active.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InAppProduct {
    @JsonProperty("package_name")
    public String packageName = null;
    @JsonProperty("product_name")
    public String productName = null;
    /**
     * "product" or "subscription".
     */
    @JsonProperty("purchase_type")
    public String purchaseType = null;
    @JsonProperty("purchase_kind")
    public String purchaseKind = null;
    @JsonProperty("title_ids")
    public List<Integer> titleIds = null;
    /**
     * False when the key is missing, so only products marked active in the JSON count as active.
     */
    @JsonProperty("active")
    public boolean active = false;
}
