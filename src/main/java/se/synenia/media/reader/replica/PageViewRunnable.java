/*
 * Pairs a target with a kind code so one Runnable class can post either of two deferred actions;
 * run() casts target by kind, so the two must match.
 */
package se.synenia.media.reader.replica;

public final class PageViewRunnable implements Runnable {
    // 0 runs the posted work of ReplicaPageView$3, anything else invalidates a ReplicaPageView.
    public final int kind;
    public final Object target;

    public PageViewRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0: { ReplicaPageView$3.runPosted((ReplicaPageView$3) target); return; }
            default: { ((ReplicaPageView)target).invalidate(); }
        }
    }
}
