package se.synenia.media.reader.utils.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.InAppProducts;
import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.RepositoryFactory;

import unnamed.AppLogger;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager {

    /**
     * A reference to BillingClient
     **/
    private BillingClient billingClient;

    private final Activity activity;

    private final se.synenia.media.reader.utils.billing.BillingUpdatesListener billingUpdatesListener;

    private boolean purchaseInProgress = false;

    /**
     * Used as a marker to prevent any measurements
     * on the service before it has been set up
     **/
    private boolean isServiceConnected = false;

    /**
     * Purchase list cache
     **/
    private final List<Purchase> purchases = new ArrayList<>();

    /**
     * Tokens that have already been scheduled to be consumed
     **/
    private Set<String> tokensToBeConsumed = null;

    /**
     * Response code returned from the Billing client.
     * Will be useful to verify
     * whether billing is supported
     **/
    public int billingClientResponseCode = -1;

    private static final int BILLING_MANAGER_NOT_INITIALIZED = -1;

    public BillingManager(Activity activity, final se.synenia.media.reader.utils.billing.BillingUpdatesListener updatesListener) {
        this.activity = activity;
        this.billingUpdatesListener = updatesListener;

        AppLogger.INSTANCE.info("Creating Billing client.");

        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases()
                .setListener((result, list) -> dispatchPurchasesUpdated(this, result, list)).build();
        AppLogger.INSTANCE.info("Starting setup.");

        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        start();

    }

    /**
     * Returns true only for response code 0; any other code is logged and reported as unsupported.
     */
    private boolean areSubscriptionsSupported() {
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        int responseCode = billingResult.getResponseCode();
        if (responseCode != 0) {
            AppLogger.INSTANCE.error("areSubscriptionsSupported() got an error response: " + billingResult.getResponseCode());
        }
        return billingResult.getResponseCode() == 0;
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        AppLogger.INSTANCE.info("onPurchasesUpdated billingResultCode: "+ BillingUtils.responseCodeToString(responseCode) + " purchaseList: " + purchases);

        // Only 0, 1 and 7 are told apart. Every other code is handled like a cancel.
        switch (responseCode) {
            case 0: // OK
                if (purchases == null) {
                    return;
                } else {
                    // Each purchase is validated on its own request, so a list of several
                    // purchases starts several backend validations.
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                }
                break;
            case 1: // user canceled
                // A cancel clears the stored current purchase. Code 7 keeps it and only releases
                // the in-progress flag.
                Preferences.setCurrentPurchase(new BillingModel(null, null, null));
                purchaseInProgress = false;
                break;
            case 7: // item already owned
                AppLogger.INSTANCE.info("Item already owned");
                purchaseInProgress = false;
                break;
            default:
                Preferences.setCurrentPurchase(new BillingModel(null, null, null));
                purchaseInProgress = false;
        }
    }

    private void onPurchasesResult(BillingResult result, List list) {
        onPurchasesUpdated(result.getResponseCode(), list);
    }

    /**
     * Handles the purchase on the request thread, validating it against the backend
     *
     * @param purchase Purchase to be handled
     */
    private void handlePurchase(final Purchase purchase) {
        // Validation makes a backend call, so it is posted to the request handler rather than run
        // on the calling thread.
        ApiRequestHandler.postRequest(() -> dispatchProcessPurchase(this, purchase));
    }

    /**
     * Start a purchase flow
     *
     * @param sku  SKU ID.
     * @param type BillingClient.SkuType.INAPP or BillingClient.SkuType.SUBS.
     */
    public void initiatePurchaseFlow(final String sku, final String type) {
        initiatePurchaseFlow(sku, null, type);
    }

    public void initiatePurchaseFlow(final String sku, final ArrayList<String> oldSkus, final String purchaseType) {
        // The flag is set before any connection exists. It is cleared again by the cancel and
        // error paths, by a failed SKU lookup, and at every exit of processPurchase.
        purchaseInProgress = true;
        executeServiceRequest(() -> dispatchLaunchPurchaseFlow(this, oldSkus, sku, purchaseType));
    }

    /**
     * Start a purchase or subscription replace flow
     */
    private void launchInAppPurchaseFlow(ArrayList<String> skuList, final String skuDetailsType, final String billingType) {
        AppLogger.INSTANCE.info("Launching in-app purchase flow. Replace old SKU? %s", skuList != null);
        querySkuDetails(Collections.singletonList(skuDetailsType), billingType,
                (result, list) -> dispatchSkuDetailsForPurchase(this, result, list));
    }

    /**
     * Launches the billing flow for the first SKU details found for the purchase
     */
    private void onSkuDetailsForPurchase(BillingResult result, List skuDetailsList) {
        SkuDetails skuDetails;
        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
            skuDetails = (SkuDetails) skuDetailsList.get(0);
        } else {
            skuDetails = null;
        }
        if (skuDetails == null) {
            purchaseInProgress = false;
            AppLogger.INSTANCE.warn("No Sku details found");
            return;
        }

        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        billingClient.launchBillingFlow(activity, flowParams);
    }

    /**
     * Queries SKU details once the service is connected
     *
     * @param skuList        Subscription or in-app Sku
     * @param type           BillingClient.SkuType.INAPP or BillingClient.SkuType.SUBS
     * @param listener       A listener to handle success and error scenarios
     */
    public void querySkuDetailsAsync(final String type, final List<String> skuList,
                                     final SkuDetailsResponseListener listener) {
        executeServiceRequest(() -> dispatchQuerySkuDetails(this, skuList, type, listener));
    }

    /**
     * Query SKU details from Play Store
     *
     * @param skuList        SKU ID (Example: mysku).
     * @param type           BillingClient#SkuType
     * @param listener       Returns SkuDetails object to the caller.
     */
    private void querySkuDetails(List<String> skuList, final String type, final SkuDetailsResponseListener listener) {
        // The list is copied so later changes to the caller's list do not affect the query.
        ArrayList skus = new ArrayList<>(skuList);
        if (type == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(type).setSkusList(skus).build();
        billingClient.querySkuDetailsAsync(params, listener);
    }

    /**
     * Query Google Play Billing for existing in-app and subscription purchases.
     */
    public void queryPurchases(PurchaseQueryListener listener) {
        Runnable queryToExecute = () -> dispatchQueryPurchases(this, listener);
        executeServiceRequest(queryToExecute);
    }

    private void queryPurchasesInternal(PurchaseQueryListener listener) {
        // Query for in-app purchases
        billingClient.queryPurchasesAsync("inapp", new PurchaseResponseListener(listener));
    }

    /**
     * Receives the in-app purchases and then queries subscription purchases if they are supported.
     */
    public class PurchaseResponseListener implements PurchasesResponseListener {

        public final PurchaseQueryListener listener;

        public PurchaseResponseListener(PurchaseQueryListener listener) {
            this.listener = listener;
        }

        @Override public void onQueryPurchasesResponse(BillingResult responseCode, List<Purchase> purchases) {
            AppLogger.INSTANCE.debug("Querying purchases result code: " + responseCode.getResponseCode() + " res: "+ purchases.size());

            // Where subscriptions are supported, the listener gets the combined list from the
            // subscription query; otherwise the in-app purchases alone.
            if (areSubscriptionsSupported()) {
                SubscriptionResponseListener subsListener =
                        new SubscriptionResponseListener(this.listener, purchases);
                billingClient.queryPurchasesAsync("subs", subsListener);
            } else if (responseCode.getResponseCode() == 0) {
                AppLogger.INSTANCE.debug("Skipped subscription purchases query since they are not supported");
            } else {
                AppLogger.INSTANCE.error("queryPurchases() got an error response code: " + responseCode.getResponseCode());
            }

            if (areSubscriptionsSupported()) {
                return;
            }
            if (this.listener == null) {
                onQueryPurchasesFinished(responseCode.getResponseCode(), purchases);
            } else {
                this.listener.purchases(purchases);
            }
        }
    }

    /**
     * Combines the subscription purchases with the previously queried in-app purchases.
     */
    public class SubscriptionResponseListener implements PurchasesResponseListener {

        public List<Purchase> inAppPurchases;

        public final PurchaseQueryListener listener;

        public SubscriptionResponseListener(PurchaseQueryListener listener, List<Purchase> inAppPurchases) {
            // A null in-app list becomes an empty one, so the combined list can still be built.
            this.inAppPurchases = (inAppPurchases == null) ? new ArrayList<>() : inAppPurchases;
            this.listener = listener;
        }

        @Override
        public void onQueryPurchasesResponse(BillingResult responseCode, List<Purchase> subsPurchases) {
                AppLogger.INSTANCE.debug("Querying subscriptions result code: " + responseCode.getResponseCode()+ " res: "+ subsPurchases.size());

                List<Purchase> allPurchases = new ArrayList<>(inAppPurchases);
                // A failed subscription query still delivers the in-app purchases. It only leaves
                // out subscriptions.
                if (responseCode.getResponseCode() == 0) {
                    allPurchases.addAll(subsPurchases);
                } else {
                    AppLogger.INSTANCE.warn("Got an error response trying to query subscription purchases");
                }

                if (this.listener == null) {
                    onQueryPurchasesFinished(responseCode.getResponseCode(), allPurchases);
                } else {
                    this.listener.purchases(allPurchases);
                }
        }
    }

    /**
     * Handle a result from querying of purchases and report an updated list to the listener
     */
    private void onQueryPurchasesFinished(int resultCode, List<Purchase> purchases) {
        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        if (billingClient == null || resultCode != 0) {
            AppLogger.INSTANCE.error("Billing client was null or result code ("+ resultCode + ") was bad - quitting");
            return;
        }

        AppLogger.INSTANCE.info("Query inventory was successful.");

        // Update the UI and purchases inventory with new list of purchases
        this.purchases.clear();
        onPurchasesUpdated(0, purchases);
    }

    /**
     * Notifies that the purchase has been consumed.
     *
     * @param token Purchase token
     * @param result Result of consumption
     */
    private void onConsumeFinishedCallback(BillingResult result, String token) {
        billingUpdatesListener.onConsumeFinished(token, result.getResponseCode());
    }

    private void consumePurchase(ConsumeParams consumeParams, ConsumeResponseListener listener) {
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Validates the purchase against the backend.
     */
    private boolean verifyValidSignature(Purchase purchase) {
        // verification of valid purchase
        try {
            ApiEmptyResponse apiResponse = RepositoryFactory.INSTANCE.obtainRepo().validatePurchase(
                    new se.synenia.domain.model.Purchase(purchase.getPackageName(),  purchase.getPurchaseToken(), purchase.getSkus()));
            // Any backend failure or thrown error counts as invalid and releases the in-progress
            // flag.
            if (!apiResponse.indicatesSuccess()) {
                purchaseInProgress = false;
                AppLogger.INSTANCE.error(apiResponse.getError(), "Got an exception trying to validate a purchase");
            }
            return apiResponse.indicatesSuccess();
        } catch (Throwable t) {
            purchaseInProgress = false;
            AppLogger.INSTANCE.error(t, "Got an exception trying to validate a purchase: %s", t.getMessage());
            return false;
        }
    }

    private void onSetupFinished() {
        billingUpdatesListener.onBillingClientSetupFinished();
        AppLogger.INSTANCE.info("Setup successful. Querying inventory.");
    }

    /**
     * To process purchase
     *
     * @param purchase item purchased
     */
    private void processPurchase(final Purchase purchase) {
        if (purchase == null) {
            purchaseInProgress = false;
            return;
        }

        // A purchase already in the cache is skipped, so repeated update callbacks do not validate
        // it twice.
        if (purchases.contains(purchase)) {
            purchaseInProgress = false;
            return;
        }

        if (!verifyValidSignature(purchase)) {
            AppLogger.INSTANCE.debug(
                    "Got a purchase: " + purchase + " but signature is bad. Skipping...");
            // Listeners get a validation event for both outcomes, posted before the purchase is
            // cached.
            EventBus.getDefault().post(new PurchaseValidationEvent(false));
            purchaseInProgress = false;
            return;
        }

        EventBus.getDefault().post(new PurchaseValidationEvent(true));

        AppLogger.INSTANCE.info("Got a verified purchase: %s", purchase);

        billingUpdatesListener.onPurchasesUpdated(purchase);

        // The purchase is cached only after it passes validation, so a rejected purchase is tried
        // again on the next update.
        purchases.add(purchase);
        // Uses the offline config. When no config is cached, no subscription handling or
        // acknowledgement happens.
        AppConfig appConfig = AppConfigurationManager.getInstance().fetchOffline();

        if (appConfig != null) {
            for (InAppProducts products : appConfig.inAppProducts) {
                if ("subscription".equals(products.purchaseType) && products.productName != null) {
                    // Guards get(0) against a purchase with no product entries.
                    if (!purchase.getSkus().isEmpty()) {
                        if (products.productName.equals(purchase.getSkus().get(0))) {
                            billingUpdatesListener.onSubscriptionPurchased();
                            // check if the purchase has already been acknowledged
                            boolean isAcknowledged = purchase.isAcknowledged();
                            // acknowledge the purchase
                            if (!isAcknowledged) {
                                // A missing "acknowledged" field defaults to true, so such a
                                // purchase is never acknowledged here.
                                acknowledgePurchase(purchase.getPurchaseToken());
                            }
                            // Only the first matching subscription product is handled.
                            break;
                        }
                    }
                }
            }
        }

        // Reached on every success path, including purchases that match no configured product.
        purchaseInProgress = false;
    }

    /**
     * Explicitly acknowledge a purchase without the consumption of item
     *
     * @param purchaseToken token of the item to be Acknowledge
     */
    public void acknowledgePurchase(String purchaseToken) {
        AppLogger.INSTANCE.info("acknowledgePurchase");
        // A null token fails fast. An empty token is reported as an unavailable item instead.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.acknowledgePurchase(params, BillingManager::dispatchAcknowledgeResult);
    }

    /**
     * Acknowledge results are only logged. Callers are not told the outcome.
     */
    private static void logAcknowledgePurchaseResult(BillingResult result) {
        AppLogger.INSTANCE.info("acknowledgePurchase: " + result.getResponseCode() + " " + result.getDebugMessage());
    }

    /**
     * Consumes the purchase with the given token unless it is already scheduled to be consumed.
     */
    public void consumeAsync(final String purchaseToken) {
        // If we've already scheduled to consume this token - no action is needed
        if (tokensToBeConsumed == null) {
            // The set is created on first use. Its first token is never checked, which is fine
            // because the set starts empty.
            tokensToBeConsumed = new HashSet<>();
        } else if (tokensToBeConsumed.contains(purchaseToken)) {
            AppLogger.INSTANCE.debug("Token was already scheduled to be consumed - skipping...");
            return;
        }
        // The token is recorded before the request runs and is never removed. A second call with
        // the same token is dropped even if the first consume failed.
        tokensToBeConsumed.add(purchaseToken);

        // Generating Consume Response listener
        final ConsumeResponseListener onConsumeListener = (result, token) -> dispatchConsumeFinished(this, result, token);
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        Runnable consumeRequest = () -> dispatchConsume(this, consumeParams, onConsumeListener);

        // Verify that the device is connected to Google Play and execute the request.
        executeServiceRequest(consumeRequest);
    }

    /**
     * Start the service connection
     *
     * @param executeOnSuccess Call the supplied Runnable on completion of successful start service
     *                         request
     */
    private void startServiceConnection(Runnable executeOnSuccess) {
        BillingClientStateListener listener = new BillingClientStateListener() {
            @Override public void onBillingSetupFinished(BillingResult billingResponseCode) {
                AppLogger.INSTANCE.info("Setup finished. Response code: " + billingResponseCode.getResponseCode());
                // The pending request runs only on code 0. On any other code it is dropped. The
                // response code is stored in either case.
                if (billingResponseCode.getResponseCode() == 0) {
                    isServiceConnected = true;
                    executeOnSuccess.run();
                }
                // Stays at -1 until the first setup result arrives.
                BillingManager.this.billingClientResponseCode = billingResponseCode.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the marker makes the next executeServiceRequest reconnect instead of
                // running directly.
                BillingManager.this.isServiceConnected = false;
            }

        };

        billingClient.startConnection(listener);
    }

    private void start() {
        startServiceConnection(() -> dispatchSetupFinished(this));
    }

    private void executeServiceRequest(Runnable runnable) {
        // Runs immediately only after a successful setup. Otherwise the request is tied to a new
        // connection attempt.
        if (this.isServiceConnected) {
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }

    public void destroy() {
        AppLogger.INSTANCE.info("Destroying the manager.");

        if (billingClient == null) {
            return;
        }

        // Teardown only happens while connected. If not connected, billingClient stays non-null
        // and destroy can be called again.
        if (billingClient.isReady()) {
            billingClient.endConnection();
            // onQueryPurchasesFinished checks for null and ignores results that arrive after
            // destroy.
            billingClient = null;
        }
    }

    public Context getContext() {
        return activity;
    }

    public boolean isPurchaseInProgress() {
        return purchaseInProgress;
    }

    // Entry points used by the callback and runnable classes

    public static void dispatchAcknowledgeResult(BillingResult result) {
        logAcknowledgePurchaseResult(result);
    }

    public static void dispatchSkuDetailsForPurchase(BillingManager manager, BillingResult result, List skuDetailsList) {
        manager.onSkuDetailsForPurchase(result, skuDetailsList);
    }

    public static void dispatchSetupFinished(BillingManager manager) {
        manager.onSetupFinished();
    }

    public static void dispatchQuerySkuDetails(BillingManager manager, List skuList, String type,
                                               SkuDetailsResponseListener listener) {
        manager.querySkuDetails(skuList, type, listener);
    }

    public static void dispatchProcessPurchase(BillingManager manager, Purchase purchase) {
        manager.processPurchase(purchase);
    }

    public static void dispatchConsume(BillingManager manager, ConsumeParams consumeParams,
                                       ConsumeResponseListener listener) {
        manager.consumePurchase(consumeParams, listener);
    }

    public static void dispatchLaunchPurchaseFlow(BillingManager manager, ArrayList skuList, String sku, String type) {
        manager.launchInAppPurchaseFlow(skuList, sku, type);
    }

    public static void dispatchPurchasesUpdated(BillingManager manager, BillingResult result, List purchases) {
        manager.onPurchasesResult(result, purchases);
    }

    public static void dispatchConsumeFinished(BillingManager manager, BillingResult result, String token) {
        manager.onConsumeFinishedCallback(result, token);
    }

    public static void dispatchQueryPurchases(BillingManager manager, PurchaseQueryListener listener) {
        manager.queryPurchasesInternal(listener);
    }
}
