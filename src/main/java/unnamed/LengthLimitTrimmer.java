/*
 * trim returns the same array when it fits; otherwise it builds a new array of maxLength elements,
 * with a head copied from the start and a tail from the end.
 */
package unnamed;

/**
 * Keeps the first and last frames of a trace longer than maxLength, maxLength in all.
 */
public final class LengthLimitTrimmer implements TrimStrategy {
    public final int maxLength;

    public LengthLimitTrimmer(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= this.maxLength) {
            return stackTrace;
        }
        // An odd limit favours the head: maxLength 5 on 8 frames keeps indices 0 to 2 and 6 to 7.
        int tail = this.maxLength / 2;
        int head = this.maxLength - tail;
        StackTraceElement[] trimmed = new StackTraceElement[this.maxLength];
        System.arraycopy(stackTrace, 0, trimmed, 0, head);
        System.arraycopy(stackTrace, stackTrace.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
