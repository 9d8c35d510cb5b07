/*
 * Callback that receives the non-null list of purchases a query returned.
 */
package se.synenia.media.reader.utils.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseQueryListener {

    void purchases(@NonNull List<Purchase> purchasesList);

}
