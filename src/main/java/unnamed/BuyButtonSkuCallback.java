/*
 * Bundles three untyped values and reads them back in whichever shape the called interface method
 * needs. Each callback method casts first, second and third to its own types and hands them to one
 * static helper or runs a short sequence. The database path runs an update, reads rows back and
 * prunes events. The messaging path stores a token and announces it when it changed. The UI and
 * consent paths only forward the stored values together with the call's own arguments.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import se.synenia.domain.consentmanagement.PrenlyCmp;
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage;
import se.synenia.media.reader.dialog.AuthorizationHostActivity;
import se.synenia.media.reader.dialog.PurchaseModalDialog;
import se.synenia.media.reader.widget.startpage.CustomStringBuilder;
import se.synenia.media.reader.widget.startpage.IssueViewData;

/**
 * One object serves several callback interfaces; the caller must build it with the values that the
 * specific method it will invoke expects, or the casts fail.
 */
public final class BuyButtonSkuCallback implements DatabaseModule.JsonParserFactory, TaskContinuation, Completable, SkuDetailsListener, CustomStringBuilder.OnDoneListener {
    /**
     * Holds a different type depending on the callback in use, for example a DatabaseModule in
     * apply.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the values in call order; apply, onTokenReceived, showPurchaseModal and run all read
     * them in this order.
     */
    public BuyButtonSkuCallback(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object apply(Object obj) {
        // The casts accept null, so a null store reaches requireNonNull before any SQL runs.
        DatabaseModule store = (DatabaseModule)this.first;
        String updateSql = (String)this.second;
        String querySql = (String)this.third;
        SQLiteDatabase database = (SQLiteDatabase)obj;
        Objects.requireNonNull(store);
        // The update runs before the query, so the rows handed to StoreFunction already reflect
        // it.
        database.compileStatement(updateSql).execute();
        DatabaseModule.withCursor(database.rawQuery(querySql, null), new StoreFunction(store, 5));
        // Pruning runs last, so rows at 16 or more attempts are still included in the query above
        // before they are deleted.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override
    public final ResultTask onTokenReceived(Object obj) {
        FirebaseMessaging messaging = (FirebaseMessaging)this.first;
        String scope = (String)this.second;
        com.google.firebase.messaging.a.a_2 cachedToken = (com.google.firebase.messaging.a.a_2)this.third;
        String token = (String)obj;
        // The store is keyed by (subtype, scope), so tokens for different scopes are kept apart.
        com.google.firebase.messaging.a tokenStore = FirebaseMessaging.c(messaging.d);
        String subtype = messaging.d();
        String appVersion = messaging.i.a();
        // Serializing and committing under the store's lock keeps concurrent writers from
        // interleaving their edits.
        synchronized (tokenStore) {
            String serialized = com.google.firebase.messaging.a.a_2.a(token, appVersion, System.currentTimeMillis());
            // A null serialization leaves the stored entry untouched but does not stop the change
            // check below.
            if (serialized != null) {
                SharedPreferences.Editor editor = tokenStore.a.edit();
                editor.putString(tokenStore.a(subtype, scope), serialized);
                editor.commit();
            }
        }

        // Only a token that is new or differs from the cached one triggers the broadcast, so
        // repeated identical tokens stay quiet.
        if (cachedToken == null || !token.equals(cachedToken.a)) {
            AppInstance app = messaging.a_8;
            app.ensureActive();
            // Apps other than the default one still get their token stored but are not notified.
            if ("[DEFAULT]".equals(app.name)) {
                // Level 3 is Log.DEBUG, so the message is built only when debug logging is enabled
                // for this tag.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    StringBuilder builder = LogMessagesKt.newStringBuilder("Invoking onNewToken for app: ");
                    AppInstance loggedApp = messaging.a_8;
                    loggedApp.ensureActive();
                    Log.d("FirebaseMessaging", builder.append(loggedApp.name).toString());
                }

                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new BroadcastProcessor(messaging.d).process(intent);
            }
        }

        // The fresh token is returned whether or not a broadcast happened.
        return ResultTasks.completed(token);
    }

    @Override
    public final void showPurchaseModal(SkuDetailsResult skuDetails, List allSkusDetails) {
        PurchaseModalDialog.postBuyButtons((PurchaseModalDialog)this.first, (View)this.second, (AuthorizationHostActivity)this.third, skuDetails, allSkusDetails);
    }

    /**
     * Arguments arrive as (first, third, second) but land in the matching fields, so onDone's
     * casts line up.
     */
    public BuyButtonSkuCallback(IssueViewData first, IssueViewData.Factory third, String second) {
        this.first = first;
        this.third = third;
        this.second = second;
    }

    @Override
    public final void onDone(String prices) {
        // The prices string comes from the builder's completion and joins the stored header
        // values.
        IssueViewData.applyHeaderAndSubHeader((IssueViewData)this.first, (IssueViewData.Factory)this.third, (String)this.second, prices);
    }

    @Override
    public final void run() {
        // The consent map, storage and CMP are captured when the object is built and applied when
        // the task runs.
        PrenlyConsentStorage.storeDomainConsents((Map)this.first, (PrenlyConsentStorage)this.second, (PrenlyCmp)this.third);
    }
}
