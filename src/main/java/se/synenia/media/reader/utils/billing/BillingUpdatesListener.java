/*
 * Callbacks for billing setup, a single purchase update, a token's consume result code, and a
 * finished subscription purchase.
 */
package se.synenia.media.reader.utils.billing;

import com.android.billingclient.api.Purchase;

public interface BillingUpdatesListener {

    void onBillingClientSetupFinished();

    void onPurchasesUpdated(Purchase purchase);

    void onConsumeFinished(String token, int result);

    void onSubscriptionPurchased();

}
