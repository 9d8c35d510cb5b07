/*
 * Serves as a shared callback object and as a home for small string helpers. Each instance acts as
 * an RxJava Consumer that logs a Throwable through AdsManager, a Function that maps a Set through
 * TitleManagerImpl.favoriteTitlesOf, and a dialog button listener that dismisses the dialog. The
 * three static instances behave identically.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import android.app.Dialog;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.Set;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import se.synenia.media.reader.ads.AdsManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.utils.PrenlyDialogBuilder;

public final class LogMessagesKt implements Consumer, PrenlyDialogBuilder.ButtonPressedListener, Function {
    /**
     * All three singletons implement every interface. The field name only marks the role a caller
     * uses it for.
     */
    public static final LogMessagesKt errorConsumer = new LogMessagesKt();
    public static final LogMessagesKt resultMapper = new LogMessagesKt();
    public static final LogMessagesKt buttonListener = new LogMessagesKt();

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }


    /**
     * Appends the parts in argument order, so buildMessage("a", 1, "b", 2, "c") yields "a1b2c".
     */
    public static StringBuilder buildMessage(String str, int i, String format,int i2 ,String format2 ) {
        return new StringBuilder().append(str).append(i).append(format).append(i2).append(format2);
    }

    public static Iterator serviceIterator() {
        try {
            // Yields an iterator over exactly one AndroidExceptionPreHandler. Any failure while
            // building it is rethrown as ServiceConfigurationError.
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    @Override
    public void accept(Object obj ) {
        // A non-Throwable argument fails with ClassCastException.
        AdsManager.logClearOldItemsError((Throwable) obj);
    }

    @Override
    public Object apply(Object obj) {
        return TitleManagerImpl.favoriteTitlesOf((Set) obj);
    }

    @Override
    public void onButtonPressed(Dialog dialog) {
        dialog.dismiss();
    }
}
