/*
 * An immutable holder of settings, two flags, two int arrays and a count, all set once by the
 * constructor.
 */
package unnamed;

/**
 * The fields ResultDataCreator reads.
 */
public final class ResultData {
    public final ResultSettings settings;
    public final boolean firstEnabled;
    public final boolean secondEnabled;
    /**
     * The final field fixes only the array reference. The constructor stores the caller's array as
     * given, so a change on either side shows on the other.
     */
    public final int[] firstList;
    public final int count;
    public final int[] secondList;

    public ResultData(ResultSettings settings, boolean firstEnabled, boolean secondEnabled, int[] firstList, int count,
            int[] secondList) {
        this.settings = settings;
        this.firstEnabled = firstEnabled;
        this.secondEnabled = secondEnabled;
        this.firstList = firstList;
        this.count = count;
        this.secondList = secondList;
    }
}
