/*
 * Describes one in-app product bound from JSON, with public fields that default to null or false;
 * equals compares all six fields.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InAppProducts {

	@JsonProperty("package_name")
	public String packageNam = null;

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
		if (!(obj instanceof InAppProducts)) {
			return false;
		}
		InAppProducts other = (InAppProducts)obj;
		if (!Objects.equals(packageNam, other.packageNam)) {
			return false;
		}
		if (!Objects.equals(productName, other.productName)) {
			return false;
		}
		if (!Objects.equals(purchaseType, other.purchaseType)) {
			return false;
		}
		if (!Objects.equals(purchaseKind, other.purchaseKind)) {
			return false;
		}
		// List equality depends on order, so the same title ids in another order make two products
		// unequal; a null list equals only another null list.
		if (!Objects.equals(titleIds, other.titleIds)) {
			return false;
		}
		// Two products that match in every other field but have opposite active flags are unequal.
		return active == other.active;
	}
}
