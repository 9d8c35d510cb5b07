/*
 * Builds what a custom tab needs: the extra request headers, the localized URL and name, and an
 * icon. The URL and name come from CustomContentCollectionUtil, looked up by the tab's urlKey or
 * nameKey, with the tab's defaultUrl or defaultName as the fallback. Headers are added only when
 * their name appears in the tab's requested list, and the values come from UserManager. The icon
 * is chosen from the tab's type string. The class keeps no state and is used through INSTANCE,
 * apart from the static getTabIcon.
 */
package se.synenia.media.reader.utils;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.CustomTab;
import se.synenia.domain.model.User;
import se.synenia.media.reader.R;
import se.synenia.media.reader.usermanager.UserManager;

import kotlin.jvm.JvmStatic;

public final class CustomTabUtil {
    @NotNull
    public static final CustomTabUtil INSTANCE = new CustomTabUtil();

    private CustomTabUtil() { }

    @Nullable
    public final Map<String, String> createHeaders(@NotNull UserManager userManager, @NotNull List<String> headers) {
        Intrinsics.checkNotNullParameter(userManager, "userManager");
        Intrinsics.checkNotNullParameter(headers, "headers");
        Map tabHeaders = new HashMap();
        if (headers.contains("X-Prenly-Client-Type")) {
            tabHeaders.put("X-Prenly-Client-Type", "android");
        }
        if (headers.contains("X-Prenly-Logged-In-User-Id")) {
            User user = userManager.getUser();
            // The user-id header is left out rather than sent empty when the user is invalid or
            // the account id is empty.
            if (user.isValid()) {
                CharSequence accountId = user.getAccountId();
                Intrinsics.checkNotNullExpressionValue(accountId, "user.accountId");
                if (!(accountId.length() == 0)) {
                    String accountIdValue = user.getAccountId();
                    Intrinsics.checkNotNullExpressionValue(accountIdValue, "user.accountId");
                    tabHeaders.put("X-Prenly-Logged-In-User-Id", accountIdValue);
                }
            }
        }

        if (headers.contains("X-Prenly-Is-Logged-In")) {
            // When requested, this header is always present as "1" or "0". It depends on
            // isLoggedIn rather than on the user check above, so "1" can be sent without a user-id
            // header.
            if (userManager.isLoggedIn()) {
                tabHeaders.put("X-Prenly-Is-Logged-In", "1");
            } else {
                tabHeaders.put("X-Prenly-Is-Logged-In", "0");
            }
        }

        return tabHeaders;
    }

    @NotNull
    public final URL getUrl(@NotNull CustomTab $this$url, @NotNull Locale locale) throws MalformedURLException {
        Intrinsics.checkNotNullParameter($this$url, "<this>");
        Intrinsics.checkNotNullParameter(locale, "locale");
        // The default URL is built before the lookup, so a malformed defaultUrl throws
        // MalformedURLException even when custom content would have supplied a valid URL.
        return CustomContentCollectionUtil.INSTANCE.getUrl($this$url.urlKey, new URL($this$url.defaultUrl), locale);
    }

    @NotNull
    public final URL getUrl(@NotNull CustomTab $this$url, @NotNull Context context) throws MalformedURLException {
        Intrinsics.checkNotNullParameter($this$url, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        // The locale comes from getLocale, which reads the first entry of the locale list on
        // Android N and later. CustomContentCollectionUtil.getString(Context, ...) reads the older
        // configuration locale field instead.
        return CustomContentCollectionUtil.INSTANCE.getUrl($this$url.urlKey, new URL($this$url.defaultUrl), getLocale(context));
    }

    @Nullable
    public final String getTabName(@NotNull CustomTab $this$tabName, @NotNull Locale locale) {
        Intrinsics.checkNotNullParameter($this$tabName, "<this>");
        Intrinsics.checkNotNullParameter(locale, "locale");
        CustomContentCollectionUtil util = CustomContentCollectionUtil.INSTANCE;
        String nameKey = $this$tabName.nameKey;
        String defaultName = $this$tabName.defaultName;
        Intrinsics.checkNotNullExpressionValue(defaultName, "defaultName");
        // An empty custom value falls back to defaultName, as does a missing one.
        return util.getString(nameKey, defaultName, locale);
    }

    private final Locale getLocale(Context context) {
        // Android N added a per-configuration locale list; index 0 is the primary locale used for
        // lookups. Older releases expose only the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getResources().getConfiguration().getLocales().get(0) : context.getResources().getConfiguration().locale;
    }

    @JvmStatic
    @NotNull
    public static final Drawable getTabIcon(@NotNull Context context, @Nullable String type) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null type, or one matching no case, gets the link icon. Matching is exact and
        // case-sensitive, so "Video" also gets the link icon.
        int resId = R.drawable.ic_tab_link;
        if (type != null) {
            switch(type) {
                case "contact":
                    resId = R.drawable.ic_tab_contact;
                    break;
                case "video":
                    resId = R.drawable.ic_tab_video;
                    break;
                case "tools":
                    resId = R.drawable.ic_tab_tools;
                    break;
                case "web":
                    resId = R.drawable.ic_tab_web;
                    break;
                case "news":
                    resId = R.drawable.ic_tab_news;
                    break;
                case "cart":
                    resId = R.drawable.ic_tab_cart;
                    break;
                case "list":
                    resId = R.drawable.ic_tab_list;
            }
        }

        Drawable icon = context.getResources().getDrawable(resId);
        Intrinsics.checkNotNullExpressionValue(icon, "context.resources.getDrawable(resId)");
        return icon;
    }
}
