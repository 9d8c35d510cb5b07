/*
 * Stand-in for Google Play's in-app billing service (test code, not part of the app). Play's store can't be had here,
 * so this Binder answers, under Robolectric, the store service that the served billing library (4.0.0) binds to
 * (Intent com.android.vending.billing.InAppBillingService.BIND in package com.android.vending, AIDL interface
 * com.android.vending.billing.IInAppBillingService), as a store where nothing is paid: billing is supported, the
 * products of its catalogue below have details, no purchases are found, and a purchase flow ends without a purchase
 * (its buy request is answered "user cancelled", as when the user closes Play's purchase screen; there is none here). Only a test's own call, markPaid(productId), makes the store list
 * a purchase. install() registers it as the package com.android.vending with a fresh, unpaid store; the host
 * (stubs/host StartApp) and the tests' app starts call it before the launch.
 */
package stubs.playstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

public final class PlayStore extends Binder {
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    private static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String PACKAGE = "com.android.vending";

    // Transaction codes of the calls the library makes: the AIDL's method numbers plus FIRST_CALL_TRANSACTION.
    private static final int IS_BILLING_SUPPORTED = 1;
    private static final int GET_BUY_INTENT_EXTRA_PARAMS = 8;
    private static final int GET_PURCHASES_EXTRA_PARAMS = 11;
    private static final int GET_SKU_DETAILS_EXTRA_PARAMS = 901;

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;

    /** The store's catalogue, as a developer console holds it: product id, type, price (micros of EUR), title, period. */
    private static final Object[][] PRODUCTS = {
        {"harbour_local_issue", "inapp", 2_000_000L, "Harbour Local, one issue", null},
        {"harbour_local_monthly", "subs", 9_000_000L, "Harbour Local, monthly", "P1M"},
    };

    /** Product id to purchase time of what a test marked paid. */
    private static final Map<String, Long> paid = new ConcurrentHashMap<>();

    /** Makes this store the package com.android.vending of the app's device, with nothing paid. */
    public static void install() {
        paid.clear();
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(PACKAGE, PlayStore.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(BIND));
        Intent bind = new Intent(BIND).setPackage(PACKAGE).setComponent(name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, new PlayStore());
    }

    /** A test's own call: the store's account now owns the product. */
    public static void markPaid(String productId) {
        product(productId);
        paid.put(productId, System.currentTimeMillis());
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != IS_BILLING_SUPPORTED && code != GET_BUY_INTENT_EXTRA_PARAMS && code != GET_PURCHASES_EXTRA_PARAMS
                && code != GET_SKU_DETAILS_EXTRA_PARAMS) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        data.readInt(); // API version
        String packageName = data.readString();
        reply.writeNoException();
        switch (code) {
            case IS_BILLING_SUPPORTED:
                reply.writeInt(OK);
                return true;
            case GET_SKU_DETAILS_EXTRA_PARAMS: {
                String type = data.readString();
                Bundle skus = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
                ArrayList<String> details = new ArrayList<>();
                for (Object[] p : PRODUCTS) {
                    if (p[1].equals(type) && skus.getStringArrayList("ITEM_ID_LIST") != null
                            && skus.getStringArrayList("ITEM_ID_LIST").contains(p[0])) {
                        details.add(details(p));
                    }
                }
                Bundle answer = answer(OK);
                answer.putStringArrayList("DETAILS_LIST", details);
                writeBundle(reply, answer);
                return true;
            }
            case GET_PURCHASES_EXTRA_PARAMS: {
                String type = data.readString();
                ArrayList<String> skus = new ArrayList<>();
                ArrayList<String> purchases = new ArrayList<>();
                ArrayList<String> signatures = new ArrayList<>();
                for (Map.Entry<String, Long> owned : paid.entrySet()) {
                    if (product(owned.getKey())[1].equals(type)) {
                        skus.add(owned.getKey());
                        purchases.add(purchase(packageName, owned.getKey(), owned.getValue(), type));
                        signatures.add("");
                    }
                }
                Bundle answer = answer(OK);
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                writeBundle(reply, answer);
                return true;
            }
            default: // GET_BUY_INTENT_EXTRA_PARAMS: no purchase screen here; the flow ends as when the user closes it
                writeBundle(reply, answer(USER_CANCELED));
                return true;
        }
    }

    private static Object[] product(String productId) {
        for (Object[] p : PRODUCTS) {
            if (p[0].equals(productId)) {
                return p;
            }
        }
        throw new IllegalArgumentException("Not in the store's catalogue: " + productId);
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }

    private static void writeBundle(Parcel reply, Bundle bundle) {
        reply.writeInt(1);
        bundle.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    private static String details(Object[] p) {
        try {
            JSONObject json = new JSONObject().put("productId", p[0]).put("type", p[1])
                    .put("price", String.format(java.util.Locale.ROOT, "€%.2f", (Long) p[2] / 1e6))
                    .put("price_amount_micros", p[2]).put("price_currency_code", "EUR")
                    .put("title", p[3]).put("description", p[3]);
            if (p[4] != null) {
                json.put("subscriptionPeriod", p[4]);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String purchase(String packageName, String productId, long time, String type) {
        try {
            return new JSONObject().put("orderId", "GPA.STAND-IN-" + time).put("packageName", packageName)
                    .put("productId", productId).put("purchaseTime", time).put("purchaseState", 0)
                    .put("purchaseToken", "stand-in." + productId + "." + time)
                    .put("autoRenewing", "subs".equals(type)).put("acknowledged", false).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
