/*
 * Holds Resources built for a chosen locale and loads fonts by resource name. updateLocale copies
 * the current configuration, sets the locale, and replaces the stored resources with those of a
 * new configuration context. The constructor calls it while the tag is still null, so the device's
 * default locale is used at first.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResourcesHelper {
    @NotNull
    public final Context context;
    @Nullable
    public String languageTag;
    public Resources resources;

    @Nullable
    public final Typeface loadFont(@NotNull String name) {
        int id = this.context.getResources().getIdentifier(name, "font", this.context.getPackageName());
        // getIdentifier returns 0 for an unknown name, and that case gives null instead of a font
        // lookup.
        return id > 0 ? androidx.core.content.res.ResourcesCompat.getFont(this.context, id) : null;
    }

    public final void updateLocale(String languageTag) {
        Context context = this.context;
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        int sdk = android.os.Build.VERSION.SDK_INT;
        configuration.setLocale(languageTag == null ? java.util.Locale.getDefault() : java.util.Locale.forLanguageTag(languageTag));

        context = context.createConfigurationContext(configuration);
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "{\n            context.cr\u2026tion).resources\n        }");
        this.resources = resources;
        // Stores the tag the configuration reports, so a null argument becomes the default
        // locale's tag, such as en-US. On API 24 and up it reads the first entry of the locale
        // list.
        this.languageTag = sdk >= 24 ? configuration.getLocales().get(0).toLanguageTag() : configuration.locale.toLanguageTag();
    }

    @Inject
    public ResourcesHelper(@NotNull Context context) {
        this.context = context;
        this.updateLocale(this.languageTag);
    }

}
