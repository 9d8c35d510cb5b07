/*
 * Limits a stack trace to 1024 elements. A trace within the limit is returned unchanged. A longer
 * one goes through the filters in order until the result fits, and anything still too long is cut
 * by a length-limit trimmer.
 */
package unnamed;

public final class StackTraceTrimmer implements TrimStrategy {
    public final LengthLimitTrimmer trimmer;
    public final TrimStrategy[] filters;

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        StackTraceElement[] trace = stackTrace;
        if (stackTrace.length <= 1024) {
            return stackTrace;
        } else {
            TrimStrategy[] filters = this.filters;
            int arrayLength = filters.length;

            for (int i = 0; i < arrayLength; ++i) {
                TrimStrategy filter = filters[i];
                if (trace.length <= 1024) {
                    break;
                }

                // Each filter receives the untrimmed input, not the previous filter's output, so
                // only the latest filter's result is kept.
                trace = filter.trim(stackTrace);
            }

            return trace.length > 1024 ? this.trimmer.trim(trace) : trace;
        }
    }

    public StackTraceTrimmer(TrimStrategy... filters) {
        this.filters = filters;
        this.trimmer = new LengthLimitTrimmer(1024);
    }

}
