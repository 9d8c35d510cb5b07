/*
 * Static helpers whose only shared state is one lazily built executor. They cover little-endian
 * byte readers, a single-thread executor, compare-and-set updates of an AtomicLong request count,
 * precondition checks, an input-connection hint filler and a prefix-plus-index formatter. The
 * methods stand alone, except that readUnsignedInt calls readUnsignedShort twice and
 * getDefaultExecutor fills the public executor field on first use. produced and addCap keep the
 * same counter rules: Long.MAX_VALUE means unbounded and is left as is, and the count never drops
 * below 0 through produced or passes Long.MAX_VALUE through addCap.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class StaticHelpers {

    /** Reads a little-endian unsigned 16-bit value. */
    public static int readUnsignedShort(byte[] b, int offset) {
        // Needs offset + 1 inside b, else it throws ArrayIndexOutOfBoundsException. The & 0xFF
        // turns a signed byte such as -1 into 255.
        int low = b[offset] & 0xFF;
        int high = b[offset + 1] & 0xFF;
        // Little-endian order, e.g. bytes 0x34, 0x12 give 0x1234.
        int shiftedHigh = high << 8;
        return shiftedHigh | low;
    }

    /** Reads a little-endian unsigned 32-bit value. */
    public static long readUnsignedInt(byte[] b, int offset) {
        // Needs four bytes from offset and reads the low half first. Bytes 01 00 02 00 give low 1
        // and high 2, which combine to 0x00020001 = 131073.
        int low = readUnsignedShort(b, offset);
        int high = readUnsignedShort(b, offset + 2);
        // The shift sets bit 31 whenever high is 0x8000 or more, which makes the int negative.
        int shiftedHigh = high << 16;
        long combined = shiftedHigh | low;
        // The int result sign-extends when widened, so the mask keeps it unsigned. For example,
        // four 0xFF bytes give 4294967295, not -1.
        return 0xFFFFFFFFL & combined;
    }

    /**
     * Creates the pool on the first call and returns the same one afterwards, unless the public
     * field is reassigned.
     */
    public static Executor getDefaultExecutor() {
        // One worker thread and a FIFO queue, so tasks run one at a time in submission order.
        if (executor == null) {
            // Core and maximum size are both 1 and the LinkedBlockingQueue is given no capacity,
            // so extra tasks wait in the queue instead of starting more threads.
            executor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new WorkerThreadFactory(1)

            );
            // The only thread exits after 10 seconds idle, so an idle pool holds no thread.
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    /**
     * Public and mutable. getDefaultExecutor fills it only when it is null, so a pool stored here
     * first is the one it returns.
     */
    public static ThreadPoolExecutor executor;

    /**
     * Subtracts n from requested in a compare-and-set loop and returns the value stored, so
     * requested 10 and n 3 store and return 7.
     */
    public static long produced(AtomicLong requested, long n) {
        long current;
        long updated;
        do {
            // The value is re-read on every pass, so a failed compareAndSet retries against the
            // latest value.
            current = requested.get();
            // Long.MAX_VALUE means unbounded and is never decreased.
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            updated = current - n;
            // Producing more than requested is reported and clamped to 0 instead of going
            // negative.
            if (updated < 0L) {
                // For example, requested 2 and n 5 give -3, which the report carries in its
                // message, and 0 is then stored and returned.
                ErrorReporter.reportError(new IllegalStateException(Intrinsics.stringPlus("More produced than requested: ", updated)));
                updated = 0;
            }
        } while (!requested.compareAndSet(current, updated));

        return updated;
    }

    /**
     * Adds n with saturation in a compare-and-set loop, so requested 10 and n 5 store 15 and
     * return 10.
     */
    public static long addCap(AtomicLong requested, long n) {
        for (; ; ) {
            long r = requested.get();
            // An unbounded request stays unbounded.
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = r + n;
            // Overflow saturates, e.g. Long.MAX_VALUE - 1 plus 5 stores Long.MAX_VALUE.
            if (u < 0) {
                u = Long.MAX_VALUE;
            }
            if (requested.compareAndSet(r, u)) {
                // Returns the value before the addition.
                return r;
            }
            // retry
        }
    }

    /**
     * Unlike checkStateMessage, the message may be any Object and is turned into text only when
     * the check fails.
     */
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into "null".
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Returns index unchanged when it is 0 or more, so the call can wrap an expression inline.
     */
    public static int checkNonNegativeMessage(int index, String indexParam) {
        if (index < 0) {
            // The message is indexParam itself.
            throw new IllegalArgumentException(indexParam);
        }
        return index;
    }

    /**
     * Same shape as checkState, but it throws IllegalArgumentException.
     */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Returns obj itself when it is non-null so the call can wrap an assignment, and the message
     * becomes text only on failure.
     */
    public static Object requireNonNull(Object obj, Object errorMessage) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return obj;
    }

    /**
     * The message is passed as is, so a null message leaves the exception's message null rather
     * than the text "null".
     */
    public static void checkStateMessage(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * Returns the connection it was given, and its only effect is on outAttrs.hintText.
     */
    public static InputConnection attachHintText(InputConnection baseInputConnection, EditorInfo outAttrs, View view) {
        // A null connection is returned as is, and outAttrs is left untouched.
        if (baseInputConnection != null) {
            // The hint is filled only when the editor has none. It comes from the nearest
            // HintProvider ancestor, and the walk stops at the first parent that is not a View.
            if (outAttrs.hintText == null) {
                // The search starts at the parent, so the view itself is never asked for a hint.
                ViewParent parent = view.getParent();
                // instanceof is false for null, so the loop also ends at the top of the hierarchy.
                while (parent instanceof View) {
                    if (parent instanceof HintProvider) {
                        // Whatever getHint returns is stored, null included, and the search stops
                        // there.
                        outAttrs.hintText = ((HintProvider) parent).getHint();
                        break;
                    }
                    parent = parent.getParent();
                }
            }
        }
        return baseInputConnection;
    }

    /**
     * Positive ints need at most 10 digits (2147483647), so the 11 spare characters always cover
     * the number.
     */
    public static String formatIndexPrefix(String prefix, int index) {
        // Only positive indexes are accepted; 0 and negatives are reported and give an empty
        // string.
        if (index > 0) {
            // 11 extra characters fit any int in decimal, e.g. "-2147483648".
            return StringHelper.concatWithCapacity(prefix.length() + 11, prefix, index);
        }
        ButtonHelper.reportInvalid("index out of range for prefix", prefix);
        return "";
    }

    /**
     * Bare variant that returns value when it is 0 or more and otherwise throws
     * IllegalArgumentException with no message.
     */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }
}
