/*
 * Stores the arguments of one of two calls in a Runnable so the call can run later. Kind 0 reports
 * an issue open to analytics, and kind 1 queries SKU details through the billing manager. The
 * constructor used fixes kind and what each of the four untyped fields holds, and run casts them
 * back.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.utils.analytics.Analytics;
import se.synenia.media.reader.utils.billing.BillingManager;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object lock;
    public final String action;
    public final Object session;
    public final Object prefs;

    public DeferredAction(IssueIdentifier issueIdentifier, String publicationMode, String userId, Context context) {
        this.kind = 0;
        this.lock = issueIdentifier;
        this.action = publicationMode;
        this.session = userId;
        this.prefs = context;
    }

    public DeferredAction(BillingManager billingManager, List list, String text, ResultEmitter emitter) {
        this.kind = 1;
        this.lock = billingManager;
        this.session = list;
        this.action = text;
        this.prefs = emitter;
    }

    @Override
    public final void run() {
        // Any kind other than 0 takes the billing branch. The fields must hold the types set by
        // the matching constructor, or the casts throw ClassCastException.
        switch (this.kind) {
            case 0:
                Analytics.reportIssueOpen((IssueIdentifier) this.lock, this.action,
                        (String) this.session, (Context) this.prefs);
                return;
            default:
                BillingManager.querySkuDetails((BillingManager) this.lock,
                        (List) this.session, this.action, (ResultEmitter) this.prefs);
                return;
        }
    }
}
