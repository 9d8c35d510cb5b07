/*
 * Looks up localized strings and URLs by key in a CustomContentCollection that is rebuilt from the
 * JSON returned by StorageUtils.loadCustomContent on every lookup. The lookup splits the locale
 * into language, country and variant and searches the collection's language map for the
 * hyphen-joined tag. It tries the longest tag first and drops trailing parts until a matching key
 * is found. The String overloads return a default when nothing is found or the value is empty. The
 * URL overloads return a default when nothing is found or the entry is not of URL type. An
 * IOException during a lookup is printed and treated as no content. The class has no fields beyond
 * the INSTANCE singleton.
 */
package se.synenia.media.reader.utils;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.CustomContent;
import se.synenia.domain.model.CustomContentCollection;


public final class CustomContentCollectionUtil {
    @NotNull
    public static final CustomContentCollectionUtil INSTANCE = new CustomContentCollectionUtil();

    private CustomContentCollectionUtil() { }

    @NotNull
    public final String getString(@NotNull Context context, @Nullable String key, @NotNull String defaultValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        Locale locale = context.getResources().getConfiguration().locale;
        Intrinsics.checkNotNullExpressionValue(locale, "locale");
        return getString(key, defaultValue, locale);
    }

    @NotNull
    public final String getString(@NotNull Context context, @Nullable String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Locale locale = context.getResources().getConfiguration().locale;
        // defaultValue is a string resource id. It is resolved to text before the lookup, so it is
        // resolved even when custom content is found.
        String defaultLocale = context.getString(defaultValue);

        Intrinsics.checkNotNullExpressionValue(defaultLocale, "context.getString(defaultValue)");
        Intrinsics.checkNotNullExpressionValue(locale, "locale");
        return getString(key, defaultLocale, locale);
    }

    @NotNull
    public final String getString(@Nullable String key, @NotNull String defaultValue, @NotNull Locale locale) {
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        Intrinsics.checkNotNullParameter(locale, "locale");
        String string = getString(key, locale);
        if (string != null) {
            // An empty stored value is treated like a missing one and replaced by defaultValue.
            if (!(string.length() == 0)) {
                return string;
            }
        }

        return defaultValue;
    }

    @Nullable
    public final String getString(@Nullable String key, @NotNull Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        String string = null;
        try {
            // getJson is called on each lookup, so changes to the stored custom content show up on
            // the next call without any reset here.
            CustomContentCollection collection = CustomContentCollection.getInstance(getJson());
            Intrinsics.checkNotNullExpressionValue(collection, "getInstance(getJson())");

            CustomContent content = getContent(collection, key, locale);
            if (content != null) {
                string = content.getValue();
            }

            return string;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @NotNull
    public final URL getUrl(@Nullable String key, @NotNull URL defaultValue, @NotNull Locale locale) {
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        Intrinsics.checkNotNullParameter(locale, "locale");
        URL url = getUrl(key, locale);
        return url != null ? url : defaultValue;
    }

    @Nullable
    public final URL getUrl(@Nullable String key, @NotNull Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        try {
            CustomContentCollection collection = CustomContentCollection.getInstance(getJson());
            Intrinsics.checkNotNullExpressionValue(collection, "getInstance(getJson())");

            CustomContent content = getContent(collection, key, locale);
            // An entry that exists but is not of URL type yields null. A malformed stored URL
            // makes new URL throw MalformedURLException, which is an IOException. It is caught
            // below, so the default-taking overload falls back to its default.
            return (content != null && content.getType() == CustomContent.StringType.URL) ? new URL(content.getValue()) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private final String getJson() {
        return StorageUtils.loadCustomContent();
    }

    // Tries the most specific locale first, then drops components until content is found.
    private final CustomContent getContent(CustomContentCollection collection, String key, Locale locale) throws IOException {
        // For Locale("sv", "SE") the stack holds [sv, SE]. The loop tries "sv-SE", pops to try
        // "sv", then stops. A locale with no non-empty parts gives an empty stack, so the loop
        // never runs and the result is null.
        Stack<String> components = getLocaleComponents(locale);

        CustomContent content = null;
        while (content == null && !components.isEmpty()) {
            // The Stack is passed as a List. Its iteration order is push order, so the joined tag
            // always starts with the language.
            content = getContent(collection, key, (List<String>) components);
            components.pop();
        }

        return content;
    }

    private final CustomContent getContent(CustomContentCollection collection, String key, List<String> components) throws IOException {
        Map languages = getLanguage(collection, components);
        return languages != null ? (CustomContent) languages.get(key) : null;
    }

    private final Map<String, CustomContent> getLanguage(CustomContentCollection collection, List<String> components) {
        // Parts are joined with "-". For example, [en, US, POSIX] becomes "en-US-POSIX", so the
        // language map must use hyphenated keys to match.
        String languageTag = TextUtils.join("-", components);
        Map contentMap = collection.getLanguageMap();
        return (Map) contentMap.get(languageTag);
    }

    private final Stack<String> getLocaleComponents(Locale locale) {
        Stack components = new Stack();

        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();

        // Empty parts are skipped rather than pushed, so a locale with only a country still yields
        // the one-part tag "SE" instead of "-SE".
        if (language != null && !(language.length() == 0)) {
            components.push(language);
        }

        if (country != null && !(country.length() == 0)) {
            components.push(country);
        }

        if (variant != null && !(variant.length() == 0)) {
            components.push(variant);
        }

        return components;
    }
}
