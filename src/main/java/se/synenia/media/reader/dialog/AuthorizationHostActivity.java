/*
 * Defines the calls that authorization dialogs make back into the activity that hosts them:
 * reading the app configuration, flagging whether a dialog is open, querying billing SKU details,
 * starting a purchase, and launching an authority login activity.
 */
package se.synenia.media.reader.dialog;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.AppConfig;
import se.synenia.media.reader.net.authorization.AuthorityBase;

import com.android.billingclient.api.SkuDetailsResponseListener;

/**
 * Implemented by activities that host the authorization dialogs.
 */
public interface AuthorizationHostActivity {
    @NotNull AppConfig appConfig();

    /**
     * LoginModalDialog calls this with false from its dismiss override, but only when its activity
     * implements this interface.
     */
    void setDialogIsOpen(boolean open);

    void querySkuDetails(@NotNull String skuType, @NotNull List<String> skuList, @NotNull SkuDetailsResponseListener callback);

    void initiatePurchaseFlow(@NotNull String sku, @NotNull String token);

    void startAuthorityActivity(@Nullable AuthorityBase authority, @Nullable Class<? extends Activity> intentClass, int requestCodeLogin, @Nullable Bundle state);
}
