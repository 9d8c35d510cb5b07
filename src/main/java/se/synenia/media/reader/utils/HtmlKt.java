/*
 * Kotlin extension helpers for HTML text, compiled as static methods whose first argument is the
 * receiver. cleanHtml rewrites mark tags into bold tags. fromHtml and toHtml convert between HTML
 * strings and Spanned using HtmlCompat's legacy modes. setHtmlAsTextOrGone shows parsed HTML in a
 * TextView and hides the view when there is nothing visible to show.
 */
package se.synenia.media.reader.utils;

import kotlin.jvm.internal.Intrinsics;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.StringFunctions;

public final class HtmlKt {
    @NotNull
    public static final String cleanHtml(@NotNull String $this$cleanHtml) {
        Intrinsics.checkNotNullParameter($this$cleanHtml, "<this>");
        // The final true argument makes the replacement case-insensitive, so "<MARK>x</Mark>" also
        // becomes "<b>x</b>".
        return StringFunctions.replace(StringFunctions.replace($this$cleanHtml, "<mark>", "<b>", true), "</mark>", "</b>", true);
    }

    public static final void setHtmlAsTextOrGone(@NotNull TextView $this$setHtmlAsTextOrGone, @Nullable String text) {
        Intrinsics.checkNotNullParameter($this$setHtmlAsTextOrGone, "<this>");
        // Null or blank input hides the view before any parsing is done, and the old text is left
        // in place.
        if (text == null || StringFunctions.isBlank(text)) {
            $this$setHtmlAsTextOrGone.setVisibility(View.GONE);
            return;
        }
        Spanned it = HtmlKt.fromHtml(text);
        $this$setHtmlAsTextOrGone.setText(it);
        // Checked again after parsing, because markup that holds no text, such as "<br>", parses
        // to blank and also hides the view.
        $this$setHtmlAsTextOrGone.setVisibility(StringFunctions.isBlank(it) ? View.GONE : View.VISIBLE);
    }

    @NotNull
    public static final String toHtml(@NotNull Spanned $this$toHtml) {
        Intrinsics.checkNotNullParameter($this$toHtml, "<this>");
        // The paragraph-lines flag is only passed on API 24 (N) and later; older releases use the
        // single-argument Html.toHtml.
        String string = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.toHtml($this$toHtml, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE) : Html.toHtml($this$toHtml);
        Intrinsics.checkNotNullExpressionValue(string, "toHtml(this, HtmlCompat.\u2026AGRAPH_LINES_CONSECUTIVE)");
        return string;
    }

    @NotNull
    public static final Spanned fromHtml(@NotNull String $this$fromHtml) {
        Intrinsics.checkNotNullParameter($this$fromHtml, "<this>");
        Spanned fromHtml = HtmlCompat.fromHtml($this$fromHtml, HtmlCompat.FROM_HTML_MODE_LEGACY);
        Intrinsics.checkNotNullExpressionValue(fromHtml, "fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)");
        return fromHtml;
    }
}
