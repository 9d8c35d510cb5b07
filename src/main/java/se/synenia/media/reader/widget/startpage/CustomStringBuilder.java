/*
 * Fills a pattern such as "Latest from [title]" by splitting it into alternating literal text and
 * bracketed keys, then walking the parts in order. Each key is handed to its registered fetcher,
 * and the walk resumes only when the fetcher calls back, so results may arrive asynchronously and
 * still come out in order. Once all parts are used, the finished string goes to the done listener;
 * a fetcher that never calls back means the listener never fires.
 */
package se.synenia.media.reader.widget.startpage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a string from a pattern in which the parts written as [key] are filled in, possibly asynchronously,
 * by the fetcher registered for that key.
 */
public class CustomStringBuilder {

    public interface OnDoneListener {
        void onDone(String result);
    }

    public interface FetchCallback {
        void onFetched(String s);
    }

    private final Map<String, Fetcher> fetchers = new HashMap<>();

    /**
     * Holds the progress of one make() call; even indexes in inputParts are literal text and odd
     * indexes are keys.
     */
    public static class Context {
        public String[] inputParts;
        public int currentPart = 0;

        public final StringBuilder output = new StringBuilder();
        public final Map<String, Fetcher> fetchers;
        public OnDoneListener onDoneListener;

        public boolean newRow;

        public Context(String[] inputParts, Boolean newRow, Map<String, Fetcher> fetchers, OnDoneListener onDoneListener) {
            this.inputParts = inputParts;
            this.newRow = newRow;
            this.fetchers = fetchers;
            this.onDoneListener = onDoneListener;
        }

        private void next() {
            if (currentPart < inputParts.length) {
                output.append(inputParts[currentPart++]);
            }
            if (currentPart < inputParts.length) {
                // A key with no registered fetcher is dropped from the output and the walk
                // continues with the next literal.
                Fetcher fetcher = fetchers.get(inputParts[currentPart++]);
                if (fetcher != null) {
                    fetcher.fetch(this::appendAndContinue);
                } else {
                    this.next();
                }
                return;
            }
            // Only reached when no key remains to be resolved, so onDone fires once for the
            // output.
            if (this.currentPart >= this.inputParts.length) {
                onDoneListener.onDone(output.toString());
            }

        }

        private void appendAndContinue(String resolvedPart) {
            output.append(resolvedPart);
            // With newRow set, a line break follows each resolved key unless it was the pattern's
            // last part.
            if (this.newRow && !(this.currentPart == this.inputParts.length)) {
                output.append("\n");
            }
            next();
        }

    }

    public interface Fetcher {
        void fetch(FetchCallback callback);
    }

    /**
     * Splits "A [x] B" into "A ", "x", " B"; a key with no closing bracket takes the rest of the
     * string, and an empty pattern gives no parts, so make() reports an empty string.
     */
    private String[] explode(String str) {
        String startToken = "[";
        char endToken = ']';

        List<String> parts = new ArrayList<>();
        int pos = 0;
        String streamToken = "";
        while (pos < str.length()) {
            int start = str.indexOf(startToken.charAt(0), pos);
            char end = endToken;
            if (start == -1) {
                streamToken = str.substring(pos);
                parts.add(streamToken);
                break;
            }
            streamToken = str.substring(pos, start);
            parts.add(streamToken);

            start++; // Skip start token
            pos = str.indexOf(end, start);

            if (pos == -1) {
                streamToken = str.substring(start);
                parts.add(streamToken);
                break;
            } else {
                streamToken = str.substring(start, pos);
                parts.add(streamToken);
                pos++; // Skip end token
            }
        }
        return parts.toArray(new String[0]);
    }

    /**
     * A second fetcher under the same name replaces the first; returns this so calls can be
     * chained.
     */
    public CustomStringBuilder addFetcher(String name, Fetcher fetcher) {
        fetchers.put(name, fetcher);
        return this;
    }

    public void make(String pattern, Boolean newRow, OnDoneListener onDoneListener) {
        Context context = new Context(explode(pattern), newRow, fetchers, onDoneListener);
        context.next();
    }

}
