package se.synenia.media.reader.utils.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a;
import com.android.billingclient.api.b;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.InAppProducts;
import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.RepositoryFactory;

import unnamed.AcknowledgeCallback;
import unnamed.AcknowledgeRunnable;
import unnamed.ActionRunnable;
import unnamed.AppLogger;
import unnamed.BillingLogger;
import unnamed.BillingManagerCallback;
import unnamed.BillingResponseCodes;
import unnamed.BillingSetupListener;
import unnamed.BuyIntentRunnable;
import unnamed.BuyIntentRunnableSimple;
import unnamed.ConsumeResponseListener;
import unnamed.ConsumeRunnable;
import unnamed.ConsumeServiceRequest;
import unnamed.ConsumeTimeoutRunnable;
import unnamed.ConsumeTokenParams;
import unnamed.DispatchFunction;
import unnamed.DispatchRunnable;
import unnamed.MultiTaskCallback;
import unnamed.PurchaseFlowParams;
import unnamed.PurchaseHandlerRunnable;
import unnamed.PurchasesQueryListener;
import unnamed.PurchasesUpdatedReceiver;
import unnamed.QuerySkuRunnable;
import unnamed.ReceiverRegistrar;
import unnamed.ServiceConnection;
import com.android.billingclient.api.SkuDetailsResponseListener;
import unnamed.SkuDetailsResult;
import unnamed.SkuQueryParams;
import unnamed.SortedButtonsPoster;
import unnamed.TextHolder;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager {

    /**
     * A reference to BillingClient
     **/
    private a billingClient;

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

        MultiTaskCallback purchasesUpdatedListener = new MultiTaskCallback(this, 15);
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = new b(true, activity, purchasesUpdatedListener);
        AppLogger.INSTANCE.info("Starting setup.");

        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        start();

    }

    /**
     * Returns true only for response code 0; any other code is logged and reported as unsupported.
     */
    private boolean areSubscriptionsSupported() {
        b client = (b) this.billingClient;
        SkuDetailsResult billingResult;
        if (!client.a()) {
            billingResult = BillingResponseCodes.SERVICE_DISCONNECTED;
        } else if (client.h) {
            billingResult = BillingResponseCodes.OK;
        } else {
            billingResult = BillingResponseCodes.FEATURE_NOT_SUPPORTED;
        }
        int responseCode = billingResult.responseCode;
        if (responseCode != 0) {
            AppLogger.INSTANCE.error("areSubscriptionsSupported() got an error response: " + billingResult.responseCode);
        }
        return billingResult.responseCode == 0;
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

    private void onPurchasesResult(SkuDetailsResult result, List list) {
        onPurchasesUpdated(result.responseCode, list);
    }

    /**
     * Handles the purchase on the request thread, validating it against the backend
     *
     * @param purchase Purchase to be handled
     */
    private void handlePurchase(final Purchase purchase) {
        // Validation makes a backend call, so it is posted to the request handler rather than run
        // on the calling thread.
        ApiRequestHandler.postRequest(new PurchaseHandlerRunnable(this, purchase, 5));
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
        executeServiceRequest(new SortedButtonsPoster(this, oldSkus, sku, purchaseType, 1));
    }

    /**
     * Start a purchase or subscription replace flow
     */
    private void launchInAppPurchaseFlow(ArrayList<String> skuList, final String skuDetailsType, final String billingType) {
        AppLogger.INSTANCE.info("Launching in-app purchase flow. Replace old SKU? %s", skuList != null);
        querySkuDetails(Collections.singletonList(skuDetailsType), billingType, new BillingManagerCallback(this));
    }

    /**
     * Launches the billing flow for the first SKU details found for the purchase
     */
    private void onSkuDetailsForPurchase(SkuDetailsResult result, List skuDetailsList) {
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

        ArrayList<SkuDetails> detailsList = new ArrayList<>();
        detailsList.add(skuDetails);
        if (detailsList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        for (int i = 0; i < detailsList.size(); i++) {
            if (detailsList.get(i) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        // The type and package checks only apply with two or more SKUs. A "play_pass_subs" entry
        // on either side skips the comparison.
        if (detailsList.size() > 1) {
            SkuDetails first = detailsList.get(0);
            String firstType = first.d();
            for (SkuDetails details : detailsList) {
                if (!firstType.equals("play_pass_subs") && !details.d().equals("play_pass_subs")
                        && !firstType.equals(details.d())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String firstPackage = first.e();
            for (SkuDetails details : detailsList) {
                if (!firstType.equals("play_pass_subs") && !details.d().equals("play_pass_subs")
                        && !firstPackage.equals(details.e())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }

        PurchaseFlowParams flowParams = new PurchaseFlowParams();
        // A non-empty package name on the first SKU also makes hasExtraParams true further down,
        // so the flow then needs the extended buy intent.
        flowParams.hasPackageName = !detailsList.get(0).e().isEmpty();
        flowParams.accountId = null;
        flowParams.profileId = null;
        flowParams.oldSkuPurchaseToken = null;
        flowParams.prorationMode = 0;
        flowParams.skuDetailsList = detailsList;
        flowParams.vrPurchaseFlow = false;

        Activity activity = this.activity;
        b client = (b) this.billingClient;
        if (!client.a()) {
            client.e(BillingResponseCodes.SERVICE_DISCONNECTED);
            return;
        }

        ArrayList skus = new ArrayList<>();
        skus.addAll(flowParams.skuDetailsList);
        SkuDetails firstDetails = (SkuDetails) skus.get(0);
        String skuType = firstDetails.d();
        boolean hasExtraParams = flowParams.vrPurchaseFlow || flowParams.accountId != null
                || flowParams.profileId != null || flowParams.prorationMode != 0 || flowParams.hasPackageName;
        // The checks run in a fixed order and only the first failure is reported. The request then
        // stops without opening any purchase screen.
        if (skuType.equals("subs") && !client.h) {
            BillingLogger.warn("BillingClient", "Current client doesn't support subscriptions.");
            client.e(BillingResponseCodes.SUBSCRIPTIONS_NOT_SUPPORTED);
        } else if (hasExtraParams && !client.j) {
            BillingLogger.warn("BillingClient", "Current client doesn't support extra params for buy intent.");
            client.e(BillingResponseCodes.EXTRA_PARAMS_NOT_SUPPORTED);
        } else if (skus.size() > 1 && !client.o) {
            BillingLogger.warn("BillingClient", "Current client doesn't support multi-item purchases.");
            client.e(BillingResponseCodes.MULTI_ITEM_NOT_SUPPORTED);
        } else {
            // Builds the log text only. For example, two SKUs give "A, B".
            String skuNames = "";
            for (int i = 0; i < skus.size(); i++) {
                skuNames = String.valueOf(skuNames) + String.valueOf(skus.get(i));
                if (i < skus.size() - 1) {
                    skuNames = String.valueOf(skuNames).concat(", ");
                }
            }
            BillingLogger.info("BillingClient", "Constructing buy intent for " + skuNames + ", item type: " + skuType);

            Future future;
            if (client.j) {
                boolean apiV9Supported = client.k;
                boolean pendingPurchasesEnabled = client.p;
                String libraryVersion = client.b;
                Bundle bundle = new Bundle();
                bundle.putString("playBillingLibraryVersion", libraryVersion);
                int prorationMode = flowParams.prorationMode;
                if (prorationMode != 0) {
                    bundle.putInt("prorationMode", prorationMode);
                }
                if (!TextUtils.isEmpty(flowParams.accountId)) {
                    bundle.putString("accountId", flowParams.accountId);
                }
                if (!TextUtils.isEmpty(flowParams.profileId)) {
                    bundle.putString("obfuscatedProfileId", flowParams.profileId);
                }
                if (flowParams.vrPurchaseFlow) {
                    bundle.putBoolean("vr", true);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putStringArrayList("skusToReplace",
                            new ArrayList<>(Arrays.asList(new String[]{null})));
                }
                if (!TextUtils.isEmpty(flowParams.oldSkuPurchaseToken)) {
                    bundle.putString("oldSkuPurchaseToken", flowParams.oldSkuPurchaseToken);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsPurchaseParams", null);
                }
                if (apiV9Supported && pendingPurchasesEnabled) {
                    bundle.putBoolean("enablePendingPurchases", true);
                }

                ArrayList<String> detailsTokens = new ArrayList<>();
                ArrayList<String> offerIdTokens = new ArrayList<>();
                ArrayList<String> offerIds = new ArrayList<>();
                ArrayList<Integer> offerTypes = new ArrayList<>();
                ArrayList<String> serializedDocIds = new ArrayList<>();
                boolean hasOfferIdTokens = false;
                boolean hasOfferIds = false;
                boolean hasOfferTypes = false;
                boolean hasSerializedDocIds = false;
                int skuCount = skus.size();
                // The offer lists get one entry per SKU, even an empty one, so their positions
                // stay in line with the SKU order. A list goes into the bundle only if at least
                // one of its entries is non-empty.
                for (int i = 0; i < skuCount; i++) {
                    SkuDetails details = (SkuDetails) skus.get(i);
                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                        detailsTokens.add(details.b.optString("skuDetailsToken"));
                    }
                    String originalJson = details.a;
                    String offerIdToken = "";
                    try {
                        // Malformed JSON leaves the token empty instead of stopping the flow.
                        offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                    } catch (JSONException ignored) {
                    }
                    String offerId = details.b.optString("offer_id");
                    int offerType = details.b.optInt("offer_type");
                    String serializedDocId = details.b.optString("serializedDocid");
                    offerIdTokens.add(offerIdToken);
                    hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                    offerIds.add(offerId);
                    hasOfferIds |= !TextUtils.isEmpty(offerId);
                    offerTypes.add(Integer.valueOf(offerType));
                    // An offer type of 0 counts as absent.
                    hasOfferTypes |= offerType != 0;
                    hasSerializedDocIds |= !TextUtils.isEmpty(serializedDocId);
                    serializedDocIds.add(serializedDocId);
                }
                if (!detailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                }
                if (hasOfferIdTokens) {
                    // An offer id token that the client cannot carry stops the whole purchase
                    // rather than being dropped.
                    if (!client.m) {
                        client.e(BillingResponseCodes.FEATURE_NOT_SUPPORTED);
                        return;
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                }
                if (hasOfferIds) {
                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                }
                if (hasOfferTypes) {
                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                }
                if (hasSerializedDocIds) {
                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                }
                boolean hasSkuPackageName;
                if (!TextUtils.isEmpty(firstDetails.e())) {
                    bundle.putString("skuPackageName", firstDetails.e());
                    hasSkuPackageName = true;
                } else {
                    hasSkuPackageName = false;
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null);
                }
                if (skus.size() > 1) {
                    ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                    // Starts at 1 because the first SKU is sent separately as firstDetails. Three
                    // SKUs give two additional entries.
                    for (int i = 1; i < skus.size(); i++) {
                        additionalSkus.add(((SkuDetails) skus.get(i)).b());
                        additionalSkuTypes.add(((SkuDetails) skus.get(i)).d());
                    }
                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                }
                // The proxy package is read from the Activity's launch intent. If that package is
                // not installed, the version becomes a fixed text instead of an exception.
                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                    String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                    bundle.putString("proxyPackage", proxyPackage);
                    try {
                        bundle.putString("proxyPackageVersion",
                                client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        bundle.putString("proxyPackageVersion", "package not found");
                    }
                }
                int apiVersion;
                // The version checks run in order: 15 needs a SKU package name, then 9, then 7 or
                // 6 depending on the VR flag.
                if (client.n && hasSkuPackageName) {
                    apiVersion = 15;
                } else if (client.k) {
                    apiVersion = 9;
                } else {
                    apiVersion = flowParams.vrPurchaseFlow ? 7 : 6;
                }
                future = client.g(new BuyIntentRunnable(client, apiVersion, firstDetails, skuType, flowParams, bundle),
                        5000L, null, client.c);
            } else {
                future = client.g(new BuyIntentRunnableSimple(client, firstDetails, skuType), 5000L, null, client.c);
            }

            try {
                // Blocks the calling thread for up to 5000 ms. A timeout or cancel is reported as
                // a service timeout, and any other failure as a disconnect.
                Bundle buyBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                int responseCode = BillingLogger.getResponseCode(buyBundle, "BillingClient");
                String debugMessage = BillingLogger.getDebugMessage(buyBundle, "BillingClient");
                // A non-zero code from the buy bundle stops before any Activity is started.
                if (responseCode != 0) {
                    BillingLogger.warn("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                    SkuDetailsResult errorResult = new SkuDetailsResult();
                    errorResult.responseCode = responseCode;
                    errorResult.debugMessage = debugMessage;
                    client.e(errorResult);
                    return;
                }
                // The purchase screen is opened through ProxyBillingActivity. Its result comes
                // back through the purchases-updated callback, not here.
                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                intent.putExtra("BUY_INTENT", (PendingIntent) buyBundle.getParcelable("BUY_INTENT"));
                activity.startActivity(intent);
            } catch (TimeoutException | CancellationException e) {
                BillingLogger.warn("BillingClient",
                        "Time out while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                client.e(BillingResponseCodes.SERVICE_TIMEOUT);
                return;
            } catch (Exception e) {
                BillingLogger.warn("BillingClient",
                        "Exception while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                client.e(BillingResponseCodes.SERVICE_DISCONNECTED);
                return;
            }
            SkuDetailsResult launchResult = BillingResponseCodes.OK;
        }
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
        executeServiceRequest(new QuerySkuRunnable(this, skuList, type, listener));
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
        SkuQueryParams params = new SkuQueryParams();
        params.skuType = type;
        params.skuList = skus;
        billingClient.c(params, listener);
    }

    /**
     * Query Google Play Billing for existing in-app and subscription purchases.
     */
    public void queryPurchases(PurchaseQueryListener listener) {
        Runnable queryToExecute = new ActionRunnable(this, listener, 10);
        executeServiceRequest(queryToExecute);
    }

    private void queryPurchasesInternal(PurchaseQueryListener listener) {
        // Query for in-app purchases
        billingClient.b("inapp", new PurchaseResponseListener(listener));
    }

    /**
     * Receives the in-app purchases and then queries subscription purchases if they are supported.
     */
    public class PurchaseResponseListener implements PurchasesQueryListener {

        public final PurchaseQueryListener listener;

        public PurchaseResponseListener(PurchaseQueryListener listener) {
            this.listener = listener;
        }

        @Override public void onQueryPurchasesResponse(SkuDetailsResult responseCode, List<Purchase> purchases) {
            AppLogger.INSTANCE.debug("Querying purchases result code: " + responseCode.responseCode + " res: "+ purchases.size());

            // The subscription query is started before the in-app result is delivered. A given
            // listener is therefore called twice: first with in-app purchases only, then with the
            // combined list.
            if (areSubscriptionsSupported()) {
                SubscriptionResponseListener subsListener =
                        new SubscriptionResponseListener(this.listener, purchases);
                billingClient.b("subs", subsListener);
            } else if (responseCode.responseCode == 0) {
                AppLogger.INSTANCE.debug("Skipped subscription purchases query since they are not supported");
            } else {
                AppLogger.INSTANCE.error("queryPurchases() got an error response code: " + responseCode.responseCode);
            }

            if (this.listener == null) {
                onQueryPurchasesFinished(responseCode.responseCode, purchases);
            } else {
                this.listener.purchases(purchases);
            }
        }
    }

    /**
     * Combines the subscription purchases with the previously queried in-app purchases.
     */
    public class SubscriptionResponseListener implements PurchasesQueryListener {

        public List<Purchase> inAppPurchases;

        public final PurchaseQueryListener listener;

        public SubscriptionResponseListener(PurchaseQueryListener listener, List<Purchase> inAppPurchases) {
            // A null in-app list becomes an empty one, so the combined list can still be built.
            this.inAppPurchases = (inAppPurchases == null) ? new ArrayList<>() : inAppPurchases;
            this.listener = listener;
        }

        @Override
        public void onQueryPurchasesResponse(SkuDetailsResult responseCode, List<Purchase> subsPurchases) {
                AppLogger.INSTANCE.debug("Querying subscriptions result code: " + responseCode.responseCode+ " res: "+ subsPurchases.size());

                List<Purchase> allPurchases = new ArrayList<>(inAppPurchases);
                // A failed subscription query still delivers the in-app purchases. It only leaves
                // out subscriptions.
                if (responseCode.responseCode == 0) {
                    allPurchases.addAll(subsPurchases);
                } else {
                    AppLogger.INSTANCE.warn("Got an error response trying to query subscription purchases");
                }

                if (this.listener == null) {
                    onQueryPurchasesFinished(responseCode.responseCode, allPurchases);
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
    private void onConsumeFinishedCallback(SkuDetailsResult result, String token) {
        billingUpdatesListener.onConsumeFinished(token, result.responseCode);
    }

    private void consumePurchase(ConsumeTokenParams consumeParams, ConsumeResponseListener listener) {
        b client = (b) this.billingClient;
        if (!client.a()) {
            ((BillingManagerCallback) listener).onConsumeResponse(BillingResponseCodes.SERVICE_DISCONNECTED,
                    consumeParams.purchaseToken);
        } else if (client.g(new ConsumeRunnable(client, consumeParams, listener), 30000L,
                new ConsumeTimeoutRunnable(listener, consumeParams, 0), client.d()) == null) {
            ((BillingManagerCallback) listener).onConsumeResponse(client.f(), consumeParams.purchaseToken);
        }
    }

    /**
     * Validates the purchase against the backend.
     */
    private boolean verifyValidSignature(Purchase purchase) {
        // verification of valid purchase
        try {
            ApiEmptyResponse apiResponse = RepositoryFactory.INSTANCE.obtainRepo().validatePurchase(
                    new se.synenia.domain.model.Purchase(purchase.c.optString("packageName"),  purchase.a(), purchase.b()));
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
                    if (!purchase.b().isEmpty()) {
                        if (products.productName.equals(purchase.b().get(0))) {
                            billingUpdatesListener.onSubscriptionPurchased();
                            // check if the purchase has already been acknowledged
                            boolean isAcknowledged = purchase.c.optBoolean("acknowledged", true);
                            // acknowledge the purchase
                            if (!isAcknowledged) {
                                // A missing "acknowledged" field defaults to true, so such a
                                // purchase is never acknowledged here.
                                acknowledgePurchase(purchase.a());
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
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        TextHolder holder = new TextHolder();
        holder.text = purchaseToken;
        a client = this.billingClient;
        DispatchFunction acknowledgeListener = DispatchFunction.ACKNOWLEDGE_LISTENER;
        b billingClient = (b) client;
        if (!billingClient.a()) {
            logAcknowledgePurchaseResult(BillingResponseCodes.SERVICE_DISCONNECTED);
        } else if (TextUtils.isEmpty(holder.text)) {
            BillingLogger.warn("BillingClient", "Please provide a valid purchase token.");
            logAcknowledgePurchaseResult(BillingResponseCodes.ITEM_UNAVAILABLE);
        } else if (!billingClient.k) {
            logAcknowledgePurchaseResult(BillingResponseCodes.ACKNOWLEDGE_UNSUPPORTED);
        } else if (billingClient.g(new AcknowledgeRunnable(billingClient, holder), 30000L,
                new AcknowledgeCallback(acknowledgeListener, 1), billingClient.d()) == null) {
            logAcknowledgePurchaseResult(billingClient.f());
        }
    }

    /**
     * Acknowledge results are only logged. Callers are not told the outcome.
     */
    private static void logAcknowledgePurchaseResult(SkuDetailsResult result) {
        AppLogger.INSTANCE.info("acknowledgePurchase: " + result.responseCode + " " + result.debugMessage);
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
        final BillingManagerCallback onConsumeListener = new BillingManagerCallback(this);
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        ConsumeTokenParams consumeParams = new ConsumeTokenParams();
        consumeParams.purchaseToken = purchaseToken;
        Runnable consumeRequest = new ConsumeServiceRequest(this, consumeParams, onConsumeListener, 1);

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
        a client = this.billingClient;

        BillingSetupListener listener = new BillingSetupListener() {
            @Override public void onBillingSetupFinished(SkuDetailsResult billingResponseCode) {
                AppLogger.INSTANCE.info("Setup finished. Response code: " + billingResponseCode.responseCode);
                // The pending request runs only on code 0. On any other code it is dropped. The
                // response code is stored in either case.
                if (billingResponseCode.responseCode == 0) {
                    isServiceConnected = true;
                    executeOnSuccess.run();
                }
                // Stays at -1 until the first setup result arrives.
                BillingManager.this.billingClientResponseCode = billingResponseCode.responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the marker makes the next executeServiceRequest reconnect instead of
                // running directly.
                BillingManager.this.isServiceConnected = false;
            }

        };

        b connectingClient = (b) client;
        if (connectingClient.a()) {
            BillingLogger.info("BillingClient", "Service connection is valid. No need to re-initialize.");
            // Already connected: the success path runs synchronously on the calling thread.
            listener.onBillingSetupFinished(BillingResponseCodes.OK);
        } else if (connectingClient.a == 1) {
            BillingLogger.warn("BillingClient", "Client is already in the process of connecting to billing service.");
            // The result code is not 0, so a request made while a connection is still pending is
            // dropped rather than queued.
            listener.onBillingSetupFinished(BillingResponseCodes.ALREADY_CONNECTING);
        } else if (connectingClient.a == 3) {
            // Per its log, a client in this state is closed and will not reconnect. A new
            // BillingManager is needed.
            BillingLogger.warn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            listener.onBillingSetupFinished(BillingResponseCodes.SERVICE_DISCONNECTED);
        } else {
            // Set before binding so a second call sees the connecting state. It is reset at the
            // end if binding fails, which allows a later retry.
            connectingClient.a = 1;
            ReceiverRegistrar registrar = connectingClient.d;
            PurchasesUpdatedReceiver receiver = (PurchasesUpdatedReceiver) registrar.receiver;
            Context context = (Context) registrar.context;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The flag keeps the purchases-updated receiver from being registered twice across
            // reconnect attempts.
            if (!receiver.registered) {
                context.registerReceiver((PurchasesUpdatedReceiver) receiver.registrar.receiver, filter);
                receiver.registered = true;
            }
            BillingLogger.info("BillingClient", "Starting in-app billing setup.");
            connectingClient.g = new ServiceConnection(connectingClient, listener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> services = connectingClient.e.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    // Only a service in the Play Store package is accepted.
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName componentName = new ComponentName(packageName, className);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(componentName);
                        bindIntent.putExtra("playBillingLibraryVersion", connectingClient.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE. On success, setup finishes later
                        // through the service connection callback.
                        if (connectingClient.e.bindService(bindIntent, connectingClient.g, 1)) {
                            BillingLogger.info("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        BillingLogger.warn("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        BillingLogger.warn("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            connectingClient.a = 0;
            BillingLogger.info("BillingClient", "Billing service unavailable on device.");
            listener.onBillingSetupFinished(BillingResponseCodes.BILLING_UNAVAILABLE);
        }
    }

    private void start() {
        startServiceConnection(new DispatchRunnable(this, 13));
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
        if (billingClient.a()) {
            b client = (b) billingClient;
            try {
                client.d.unregister();
                if (client.g != null) {
                    ServiceConnection connection = client.g;
                    // Taken under the connection's lock so a late callback does not reach the
                    // listener after teardown.
                    synchronized (connection.lock) {
                        connection.stateListener = null;
                        connection.ended = true;
                    }
                }
                if (client.g != null && client.f != null) {
                    BillingLogger.info("BillingClient", "Unbinding from service.");
                    client.e.unbindService(client.g);
                    client.g = null;
                }
                client.f = null;
                ExecutorService executor = client.q;
                if (executor != null) {
                    // Pending billing tasks are interrupted. Their callbacks may never fire.
                    executor.shutdownNow();
                    client.q = null;
                }
            } catch (Exception e) {
                BillingLogger.warn("BillingClient", "There was an exception while ending connection: " + e);
            } finally {
                // Runs even if teardown throws, so this client is never reused.
                client.a = 3;
            }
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

    public static void dispatchAcknowledgeResult(SkuDetailsResult result) {
        logAcknowledgePurchaseResult(result);
    }

    public static void dispatchSkuDetailsForPurchase(BillingManager manager, SkuDetailsResult result, List skuDetailsList) {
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

    public static void dispatchConsume(BillingManager manager, ConsumeTokenParams consumeParams,
                                       ConsumeResponseListener listener) {
        manager.consumePurchase(consumeParams, listener);
    }

    public static void dispatchLaunchPurchaseFlow(BillingManager manager, ArrayList skuList, String sku, String type) {
        manager.launchInAppPurchaseFlow(skuList, sku, type);
    }

    public static void dispatchPurchasesUpdated(BillingManager manager, SkuDetailsResult result, List purchases) {
        manager.onPurchasesResult(result, purchases);
    }

    public static void dispatchConsumeFinished(BillingManager manager, SkuDetailsResult result, String token) {
        manager.onConsumeFinishedCallback(result, token);
    }

    public static void dispatchQueryPurchases(BillingManager manager, PurchaseQueryListener listener) {
        manager.queryPurchasesInternal(listener);
    }
}
