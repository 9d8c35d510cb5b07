package unnamed;

import com.android.billingclient.api.Purchase;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Receives the result of a purchases query.
 */
public interface PurchasesQueryListener {
    /**
     * Called with the result of a purchases query.
     *
     * @param result    the result of the query.
     * @param purchases the purchases that were found.
     */
    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
