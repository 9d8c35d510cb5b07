/*
 * Groups small string-building and arithmetic helpers with a shared Consumer instance that
 * forwards each error it receives to the dialog's ad-load error logging.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;
import java.util.List;

import se.synenia.media.reader.dialog.InterstitialModalDialog;

public final class HtmlJoiner implements Consumer {
    public static final HtmlJoiner INSTANCE = new HtmlJoiner();

    public static String concatInt(String text, int number) {
        return text + number;
    }

    /**
     * Appends to the caller's builder, so the builder keeps the added text after the returned
     * snapshot is taken.
     */
    public static String appendIntAndChar(StringBuilder builder, int number, char suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendBooleanAndChar(StringBuilder builder, boolean flag, char suffix) {
        builder.append(flag);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder startBuilderWithInt(String prefix, int number, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(suffix);
    }

    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static double scaleAndOffset(double value, double origin, double scale, double offset) {
        // Maps a value onto another scale. For example, value 5, origin 2, scale 3 and offset 1
        // give (5-2)*3+1 = 10.
        return (value - origin) * scale + offset;
    }

    public static int combineHash(List list, int addend, int factor) {
        // Int arithmetic wraps silently, so large hashes can give negative results.
        return (list.hashCode() + addend) * factor;
    }

    @Override
    public void accept(Object obj) {
        // The cast throws ClassCastException if anything other than a Throwable is passed in.
        InterstitialModalDialog.logAdLoadError((Throwable) obj);
    }
}
