/*
 * Holds a purchase token, a SKU type string and an IssueIdentifier together as one mutable value.
 * The constructor sets each field, and its setter can replace it later, with no checks on null or
 * format.
 */
package se.synenia.media.reader.utils.billing;

import se.synenia.domain.model.IssueIdentifier;

public class BillingModel {

    /**
     * No field is final, so any holder that calls a setter changes what every other holder of the
     * same instance sees.
     */
    private String purchaseToken;
    private String skuType;
    private IssueIdentifier issueIdentifier;


    public BillingModel(String purchaseToken, String skuType, IssueIdentifier issueIdentifier) {
        this.purchaseToken = purchaseToken;
        this.skuType = skuType;
        this.issueIdentifier = issueIdentifier;
    }


    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSkuType() {
        return skuType;
    }

    public void setIssueIdentifier(IssueIdentifier issueIdentifier) {
        this.issueIdentifier = issueIdentifier;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSkuType(String skuType) {
        this.skuType = skuType;
    }

}
