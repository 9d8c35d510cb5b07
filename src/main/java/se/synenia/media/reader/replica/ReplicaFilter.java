package se.synenia.media.reader.replica;

import se.synenia.domain.model.IssuePart;
import se.synenia.media.reader.adapter.ReplicaAdapter;
import se.synenia.media.reader.utils.ArrayUtils;

// Captures a part name when used as ArrayUtils.Predicate, or the activity when used as ItemPredicate.
public final class ReplicaFilter implements ArrayUtils.Predicate, ReplicaAdapter.ItemPredicate {
    /**
     * Its type depends on which test is called: a String for the Predicate test and a
     * ReplicaActivity for the ItemPredicate test. A mismatch throws ClassCastException.
     */
    public final Object captured;

    public ReplicaFilter(Object captured) {
        this.captured = captured;
    }

    @Override
    public final boolean test(final Object obj) { return InterstitialAdsFinder.matchesPartName((String) this.captured, (IssuePart)obj); }

    @Override
    public final boolean test(final ReplicaAdapter.Item item) { return ReplicaActivity.matchesSpreadId((ReplicaActivity) this.captured, item); }
}
