/*
 * Shows a purchase dialog for one issue, with a thumbnail, a headline, a message, an optional
 * login link and button, and one button per active in-app product or subscription configured for
 * the issue's title. newInstance stores the issue, thumbnail, header text and an optional
 * post-login callback in fields, and createView reads them while it builds the view. Product names
 * come from the host activity's app config and are priced through the activity's SKU query. The
 * answers are posted back onto the dialog view, where the buttons are sorted and inflated. Tapping
 * a product button records the pending purchase in Preferences, starts the activity's purchase
 * flow and dismisses the dialog.
 */
package se.synenia.media.reader.dialog;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.InAppProducts;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.base.ui.dialog.ModalDialog;
import se.synenia.media.reader.net.GlideUtils;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.CustomContentCollectionUtil;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.billing.BillingModel;
import se.synenia.media.reader.utils.billing.ProductUtils;

/**
 * The host activity must be an AuthorizationHostActivity, because appConfig() and createView both
 * cast getActivity() to that type.
 */
public class PurchaseModalDialog extends ModalDialog {
    /**
     * Returned by getDialogTag as the tag for this dialog.
     */
    private static final String TAG = PurchaseModalDialog.class.getSimpleName();

    /**
     * Set only by newInstance. Its title id picks which products are offered and goes into the
     * thumbnail URL.
     */
    private IssueIdentifier issueIdentifier;
    private Media thumbnail;
    private String name;
    /**
     * Assigned in initializeMessageLabel and null until createView has run, so setMessage needs
     * the view built first.
     */
    private TextView messageLabel = null;
    private TextView loginLabel = null;

    /**
     * Optional. When it is null, the login button calls the authority's login without a callback.
     */
    private Runnable onLoggedIn = null;

    /**
     * Shared singleton, read to choose the subscription button style and to hide the login button
     * from logged-in users.
     */
    private final UserManager userManager;

    public PurchaseModalDialog() {
        super();
        userManager = UserManager.INSTANCE;
    }

    /**
     * Marks the dialog as closed on the host activity before dismissing it.
     */
    @Override
    public void dismiss() {
        if (getActivity() instanceof AuthorizationHostActivity) {
            (((AuthorizationHostActivity) getActivity())).setDialogIsOpen(false);
        }
        super.dismiss();
    }

    private void initializeBuyButton(View v, AuthorizationHostActivity activity) {
        List<String> productNames = new ArrayList<>();
        // Keeps only entries of type product that are active and list this issue's title id. An
        // empty list is still passed to the query.
        for (InAppProducts inAppProduct : appConfig().inAppProducts) {
            if ("product".equals(inAppProduct.purchaseType) && inAppProduct.active &&
                inAppProduct.titleIds.contains(issueIdentifier.getTitleId()))
                productNames.add(inAppProduct.productName);
        }

        // The callback may arrive off the main thread, so button creation is posted to the view,
        // from the main thread (two threads posting to a view not yet attached can lose one).
        activity.querySkuDetails("inapp", productNames,
            (result, skuDetailsList) -> postBuyButtonsOnView(v, activity, result, skuDetailsList));
    }

    private void initializeSubscriptionButtons(View v, AuthorizationHostActivity activity) {
        List<String> productNames = new ArrayList<>();
        // Same filter as initializeBuyButton, but for subscription entries, which are queried with
        // type subs.
        for (InAppProducts inAppProduct : appConfig().inAppProducts) {
            if ("subscription".equals(inAppProduct.purchaseType) && inAppProduct.active &&
                inAppProduct.titleIds.contains(issueIdentifier.getTitleId()))
                productNames.add(inAppProduct.productName);
        }

        activity.querySkuDetails("subs", productNames,
            (result, skuDetailsList) -> postSubscriptionButtonsOnView(v, activity, result, skuDetailsList));
    }

    private void postBuyButtonsOnView(View v, AuthorizationHostActivity activity, BillingResult r, List<SkuDetails> skuDetailsList) {
        // Hops to the main looper, then queues again on the view's own queue, so inflation runs on
        // the UI thread against the dialog view.
        new Handler(Looper.getMainLooper()).post(() -> v.post(() -> addInAppButtons(skuDetailsList, v, activity)));
    }

    private void postSubscriptionButtonsOnView(View v, AuthorizationHostActivity activity, BillingResult result,
                                               List<SkuDetails> skuDetailsList) {
        new Handler(Looper.getMainLooper()).post(() -> v.post(() -> addSubscriptionButtonsOnView(skuDetailsList, v, activity)));
    }

    private void addInAppButtons(List<SkuDetails> skuDetailsList, View v, AuthorizationHostActivity activity) {
        // Sorts the received list in place by its price text, compared as strings with b before a,
        // so the order is the reverse string order and no number is parsed.
        Collections.sort(skuDetailsList, PurchaseModalDialog::comparePrice);
        LinearLayout layout = v.findViewById(R.id.purchase_consumable_holder);
        for (int i = 0; i < skuDetailsList.size(); i++) {
            SkuDetails skuDetails = skuDetailsList.get(i);
            String price = skuDetails.getPrice();
            // Inflating with the holder as root appends the button to it, so getChildAt(i) is the
            // button just added. This requires the holder to start with no children; otherwise the
            // indices shift.
            getLayoutInflater().inflate(R.layout.modal_button_secondary, layout);
            Button b = (Button) layout.getChildAt(i);
            // buy_with_price is a format string that takes the store's already formatted price.
            String buttonText = String.format(getString(se.synenia.media.reader.base.R.string.buy_with_price), price);
            b.setText(buttonText);

            // Each listener captures its own SkuDetails, so a tap starts the matching product.
            b.setOnClickListener(view -> startInAppPurchase(skuDetails, activity, view));
        }
    }

    private void initializeLoginButton(View v) {
        Button loginButton = v.findViewById(R.id.login_button);

        // Without an attached activity the config can't be read, so the button keeps the
        // visibility from its layout.
        if (getActivity() == null) { return; }
        // Shown only in apps that have login and only while nobody is logged in. Otherwise it
        // stays as the layout defines it.
        if (!appConfig().appHasLogin || userManager.isLoggedIn()) { return; }
        loginButton.setVisibility(View.VISIBLE);
        loginButton.setOnClickListener(this::onLoginClicked);
    }

    private void initializeTitleLabel(View v) {
        TextView headlineLabel = v.findViewById(R.id.title_label);
        headlineLabel.setMovementMethod(LinkMovementMethod.getInstance());
        if (getContext() != null) {
            headlineLabel.setTypeface(Font.LATO.getTypeface(getContext(), FontWeight.REGULAR));
        }

        String textBeforeList = getString(se.synenia.media.reader.base.R.string.purchase);
        Locale locale = getResources().getConfiguration().locale;
        CustomContentCollectionUtil util = CustomContentCollectionUtil.INSTANCE;
        // Custom content for the current locale takes precedence, and the resource string is the
        // fallback. The text is set as HTML, and the movement method makes its links tappable.
        setTextViewHtmlText(headlineLabel, util.getString("text_in_app_products_lead", textBeforeList, locale));
    }

    private void initializeInstructionsLabel(View v) {
        TextView instructionsLabel = v.findViewById(R.id.instructions_label);
        instructionsLabel.setMovementMethod(LinkMovementMethod.getInstance());
        if (getContext() != null) {
            instructionsLabel.setTypeface(Font.LATO.getTypeface(getContext(), FontWeight.REGULAR));
        }

        String textBeforeList = getString(se.synenia.media.reader.base.R.string.purchase_description);
        Locale locale = getResources().getConfiguration().locale;
        CustomContentCollectionUtil util = CustomContentCollectionUtil.INSTANCE;
        // Uses the same lookup key as the headline, with the description resource as its fallback.
        setTextViewHtmlText(instructionsLabel, util.getString("text_in_app_products_lead", textBeforeList, locale));
    }

    private void initializeLoginLabel(View v) {
        loginLabel = v.findViewById(R.id.login_label);
        loginLabel.setMovementMethod(LinkMovementMethod.getInstance());

        Locale locale = getResources().getConfiguration().locale;
        CustomContentCollectionUtil util = CustomContentCollectionUtil.INSTANCE;
        URL loginUrl = util.getUrl("external_link_log_in", locale);
        // When a login URL is configured, the label becomes the prompt followed by a linked login
        // word. When none is configured, the label is hidden.
        if (loginUrl != null) {
            String loginButton = wrapUrl(loginUrl, getString(se.synenia.media.reader.base.R.string.login));
            String alreadyAccount = getString(se.synenia.media.reader.base.R.string.purchase_already_have_account);
            // Custom prompt text for the locale replaces the resource string when present.
            alreadyAccount = util.getString("text_purchase_login_prompt", alreadyAccount, locale);
            String fullLabel = alreadyAccount + " " + loginButton;
            setTextViewHtmlText(loginLabel, fullLabel);
        } else {
            loginLabel.setVisibility(View.GONE);
        }
    }

    private void initializeMessageLabel(View v) {
        messageLabel = v.findViewById(R.id.message_label);
        if (getContext() != null) {
            messageLabel.setTypeface(Font.LATO.getTypeface(getContext(), FontWeight.REGULAR));
        }

        messageLabel.setMovementMethod(LinkMovementMethod.getInstance());

        // Shows the header passed to newInstance. It must come after the lookup above, because
        // setMessage writes to messageLabel.
        setMessage(name);
    }

    private void startInAppPurchase(SkuDetails skuDetails, AuthorizationHostActivity activity, View v) {
        // The record holds the SKU type and this issue identifier. It is written before the flow
        // is started, and the dialog is dismissed last.
        Preferences.setCurrentPurchase(new BillingModel(null, skuDetails.getType(), issueIdentifier));

        activity.initiatePurchaseFlow(skuDetails.getSku(), "inapp");

        dismiss();
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    private void loadIssueThumbnail(View v) {
        // Skipped when detached, since Glide is bound here to the activity's lifecycle.
        if (getActivity() != null) {
            int titleId = issueIdentifier.getTitleId();
            // Built from the title id and the media given to newInstance. The placeholder shows
            // until the image loads.
            GlideUrl url = GlideUtils.getMediaThumbnailGlideUrl(titleId, thumbnail);
            FragmentActivity activity = getActivity();
            Glide.with(activity).load(url).apply(
                new RequestOptions()
                    .placeholder(R.drawable.placeholder_issue))
                .into((ImageView) v.findViewById(R.id.thumbnail_image));
        }
    }

    private void onLoginClicked(View v) {
        // Passes onLoggedIn to the authority's login only when one was supplied. Both paths
        // dismiss the dialog afterwards.
        if (onLoggedIn == null) {
            AuthorityFactory.getAuthority().login();
        } else {
            AuthorityFactory.getAuthority().login(onLoggedIn);
        }

        dismiss();
    }

    /**
     * Called when the user taps on the purchase subscription button.
     *
     * @param skuDetails The product that the user wants to purchase.
     * @param activity   The activity in which the purchase dialog was launched.
     * @param v          The view that was clicked to start the subscription purchase.
     */
    private void purchaseSubscription(SkuDetails skuDetails, AuthorizationHostActivity activity, View v) {
        // Same sequence as startInAppPurchase, but the flow is launched with type subs.
        Preferences.setCurrentPurchase(new BillingModel(null, skuDetails.getType(), issueIdentifier));

        activity.initiatePurchaseFlow(skuDetails.getSku(), "subs");
        dismiss();
    }

    /**
     * Add subscription buttons to view and set on click listener for each one of them.
     */
    private void addSubscriptionButtonsOnView(List<SkuDetails> sortedSubscriptions, View v, AuthorizationHostActivity activity) {
        // Sorted in place with compareSubscriptions, so buttons appear by period unit rank and
        // then by count.
        Collections.sort(sortedSubscriptions, PurchaseModalDialog::compareSubscriptions);
        for (int i = 0; i < sortedSubscriptions.size(); i++) {
            SkuDetails skuDetails = sortedSubscriptions.get(i);
            String price = skuDetails.getPrice();
            // The period string from getSubscriptionPeriod() is read by fixed position: digit at index 1 as the count,
            // letter at index 2 as the unit, for example "P1M" gives 1 and 'M'. A count of two or
            // more digits or a shorter string breaks this parse.
            String subscriptionPeriod = ProductUtils.getReadablePeriod(getContext(), skuDetails.getSubscriptionPeriod().charAt(2),
                Integer.parseInt(skuDetails.getSubscriptionPeriod().substring(1, 2)));
            LinearLayout l = v.findViewById(R.id.purchase_subscription_holder);
            // Button style depends on login state: primary when logged in, secondary otherwise.
            if (userManager.isLoggedIn()) {
                getLayoutInflater().inflate(R.layout.modal_button_primary, l);
            } else {
                getLayoutInflater().inflate(R.layout.modal_button_secondary, l);
            }
            // Same indexing rule as the in-app buttons: child i is the button just inflated only
            // while the holder started empty.
            Button b = (Button) l.getChildAt(i);
            // subscribe_with_period takes the readable period first and the store price second.
            String buttonText = String.format(getString(se.synenia.media.reader.base.R.string.subscribe_with_period),
                subscriptionPeriod, price);
            b.setText(buttonText);

            b.setOnClickListener(view -> purchaseSubscription(skuDetails, activity, view));
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Overrides the inherited default with the empty extras instance.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.dialog_purchase, container, false);

        // Labels are set up before the buttons. initializeMessageLabel assigns messageLabel before
        // anything can call setMessage.
        initializeTitleLabel(v);
        initializeMessageLabel(v);
        initializeLoginLabel(v);
        initializeInstructionsLabel(v);
        initializeLoginButton(v);

        loadIssueThumbnail(v);

        // The cast inside the try turns a wrong host into an IllegalStateException. The SKU
        // queries answer asynchronously, so buttons appear after createView has returned.
        AuthorizationHostActivity activity = null;
        try {
            activity = (AuthorizationHostActivity) getActivity();
            initializeBuyButton(v, activity);
            initializeSubscriptionButtons(v, activity);
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw new IllegalStateException(
                "PurchaseModalDialog might be only displayed in Activities implementing PurchaseDialogHostActivity");
        }

        return v;
    }

    /**
     * Values go straight into fields. The header becomes the message text, and onLoggedIn may be
     * null.
     */
    public static PurchaseModalDialog newInstance(IssueIdentifier issueIdentifier, Media media, String header, Runnable onLoggedIn) {
        PurchaseModalDialog dialog = new PurchaseModalDialog();
        dialog.issueIdentifier = issueIdentifier;
        dialog.thumbnail = media;
        dialog.name = header;
        dialog.onLoggedIn = onLoggedIn;
        return dialog;
    }

    private AppConfig appConfig() {
        // Reads the config from the host activity, so the dialog must be attached to an
        // AuthorizationHostActivity.
        return ((AuthorizationHostActivity) getActivity()).appConfig();
    }

    @Override
    public String getDialogTag() {
        return TAG;
    }

    @Override
    public void setTextViewFontDefault(View v) {
        // Super runs first, so the bold title face set here replaces whatever default it applied.
        super.setTextViewFontDefault(v);
        TextView headlineLabel = v.findViewById(R.id.title_label);
        if (getContext() != null) {
            headlineLabel.setTypeface(Font.LATO.getTypeface(getContext(), FontWeight.BOLD));
        }
    }

    private static int comparePrice(final SkuDetails a, final SkuDetails b) {
        // Reverse order of the price strings: the result is positive when a's text sorts before
        // b's.
        return b.getPrice().compareTo(a.getPrice());
    }

    private static int compareSubscriptions(final SkuDetails a, final SkuDetails b) {
        String aPeriod = a.getSubscriptionPeriod();
        String bPeriod = b.getSubscriptionPeriod();
        // Same fixed-position parse as in addSubscriptionButtonsOnView: index 1 is the count and
        // index 2 the unit letter.
        int aUnits = Integer.parseInt(aPeriod.substring(1, 2));
        int bUnits = Integer.parseInt(bPeriod.substring(1, 2));
        String aTimePeriod = aPeriod.substring(2, 3);
        String bTimePeriod = bPeriod.substring(2, 3);
        // A unit's rank is its position in ProductUtils.sortedPeriods. A unit that isn't found
        // gets -1 and sorts first.
        if (ProductUtils.sortedPeriods.indexOf(aTimePeriod) < ProductUtils.sortedPeriods.indexOf(bTimePeriod)) {
            return -1;
        } else if (ProductUtils.sortedPeriods.indexOf(aTimePeriod) > ProductUtils.sortedPeriods.indexOf(bTimePeriod)) {
            return 1;
        } else {
            // With the same unit, the smaller count comes first, for example P1M before P3M.
            return Integer.compare(aUnits, bUnits);
        }

    }
}
