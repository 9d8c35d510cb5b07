/*
 * Shows a notice that a subscription is needed, with a title, a message, an optional activation
 * link and a subscribe button. createView inflates the layout, stores the views in fields and then
 * calls loadCustomContent, which depends on those fields being set. Each text comes from
 * locale-specific custom content, with a resource string as fallback. The subscribe button
 * dismisses the dialog by default. When a subscribe URL is configured, its listener is replaced so
 * that a tap opens the URL and then dismisses.
 */
package se.synenia.media.reader.dialog;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.net.URL;
import java.util.Locale;

import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.base.ui.dialog.ModalDialog;
import se.synenia.media.reader.utils.CustomContentCollectionUtil;


/**
 * A dialog telling the user that a subscription is needed.
 */
public class SubscriptionModalDialog extends ModalDialog {
    /**
     * Assigned by the initialize methods in createView. The public setters write to these fields,
     * so they can be used only after createView.
     */
    private TextView titleLabel;
    private TextView messageLabel;
    private TextView activateLabel;
    private Button subscribeButton;

    private void initializeTitleLabel(View v) {
        titleLabel = (TextView) v.findViewById(R.id.title_label);
        titleLabel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initializeMessageLabel(View v) {
        messageLabel = (TextView) v.findViewById(R.id.message_label);
        messageLabel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initializeActivateLabel(View v) {
        activateLabel = v.findViewById(R.id.activate_suscription_label);
        activateLabel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initializeSubscribeButton(View v) {
        subscribeButton = (Button) v.findViewById(R.id.subscribe_button);
        // Default action. setSubscribeButtonDestinationUrl replaces it when a URL is configured.
        subscribeButton.setOnClickListener(view -> dismiss());
    }

    private void openDestinationUrlOnView(URL url, View v) {
        // An ACTION_VIEW intent with the URL as data lets the system choose the app that opens it.
        // The dialog is dismissed after the launch.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse(url.toString());
        intent.setData(data);
        startActivity(intent);

        dismiss();
    }

    private void loadCustomContent() {
        Locale locale = getResources().getConfiguration().locale;
        CustomContentCollectionUtil util = CustomContentCollectionUtil.INSTANCE;

        String title = getString(se.synenia.media.reader.base.R.string.no_access);
        title = util.getString("text_needs_subscription_header", title, locale);
        setTitleHtml(title);

        String message = getString(se.synenia.media.reader.base.R.string.no_active_subscription);
        message = util.getString("text_needs_subscription_lead", message, locale);
        setMessageHtml(message);

        String button = getString(se.synenia.media.reader.base.R.string.subscription_action);
        button = util.getString("text_needs_subscription_button", button, locale);
        subscribeButton.setText(button);

        URL subscribeUrl = util.getUrl("external_link_needs_subscription", locale);
        setSubscribeButtonDestinationUrl(subscribeUrl);

        URL activateUrl = util.getUrl("external_link_activate", locale);
        // This lookup has no fallback text, so the link appears only when both the URL and a
        // non-empty button text exist.
        String activateButton = util.getString("text_activate_here", locale);
        String activateTextFallback = getString(se.synenia.media.reader.base.R.string.already_have_subscription);
        String activateText = util.getString("text_already_have_subscription", activateTextFallback, locale);
        if (activateUrl != null && activateButton != null && !activateButton.isEmpty()) {
            // The prompt and the linked button text are joined with a line break, so the link sits
            // on its own line.
            String activateTextHtml = activateText + "<br>" + wrapUrl(activateUrl, activateButton);
            setActivateSubscriptionHtml(activateTextHtml);
        } else {
            // When either part is missing, null is passed to setTextViewHtmlText instead of the
            // prompt.
            setActivateSubscriptionHtml(null);
        }
    }

    public static SubscriptionModalDialog newInstance() {
        return new SubscriptionModalDialog();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.dialog_subscription_notice, container, false);
        initializeTitleLabel(v);
        initializeMessageLabel(v);
        initializeActivateLabel(v);
        initializeSubscribeButton(v);
        // Runs last because it writes into the fields set by the initializers above.
        loadCustomContent();
        return v;
    }

    @Override
    public String getDialogTag() {
        return "SubscriptionModalDialog";
    }

    public void setActivateSubscriptionHtml(String html) {
        setTextViewHtmlText(activateLabel, html);
    }

    public void setMessageHtml(String html) {
        setTextViewHtmlText(messageLabel, html);
    }

    public void setSubscribeButtonDestinationUrl(URL url) {
        if (url != null) {
            // Without a URL the button keeps its dismiss listener, but its text becomes the
            // platform OK string, overriding the text set in loadCustomContent.
            subscribeButton.setOnClickListener(view -> openDestinationUrlOnView(url, view));
        } else {
            subscribeButton.setText(android.R.string.ok);
        }
    }

    public void setTitleHtml(String html) {
        setTextViewHtmlText(titleLabel, html);
    }

    @Override
    public void setTextViewFontDefault(View v) {
        super.setTextViewFontDefault(v);

        TextView titleLabel = v.findViewById(R.id.title_label);
        // Super runs first, then the title is switched to the bold face.
        titleLabel.setTypeface(Font.LATO.getTypeface(getContext(), FontWeight.BOLD));
    }
}
