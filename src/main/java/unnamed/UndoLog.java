/*
 * Records change entries in order and keeps a stack of marks, each the entry count at the moment
 * it was pushed. A rollback drops every entry recorded since the latest mark. An overflow flag is
 * set on request and reset only by clearAll.
 */
package unnamed;

import java.util.ArrayList;

public final class UndoLog extends ChangeRecorder {
    public ArrayList<ChangeEntry> items = new ArrayList<>();
    /**
     * Raw list of Integer entry counts; the last element is the innermost mark.
     */
    public ArrayList marks = new ArrayList();
    public boolean overflowed = false;


    @Override
    public final void pushMark() {
        ArrayList marks = this.marks;
        int size = this.items.size();
        marks.add(size);
    }

    @Override
    public final void clearAll() {
        this.marks.clear();
        this.items.clear();
        this.overflowed = false;
    }

    @Override
    public final void popMark() {
        // Popping with no marks does nothing here, unlike rollbackToMark.
        ArrayList marks;
        if (!this.marks.isEmpty()) {
            marks = this.marks;
            marks.remove(marks.size() - 1);
        }

    }

    @Override
    public final void markOverflowed() {
        this.overflowed = true;
    }

    @Override
    public final void record(ChangeEntry entry) {
        this.items.add(entry);
    }

    /**
     * Requires at least one mark, since removing index -1 throws. With 3 entries, a mark, then 2
     * more records, a rollback leaves 3 entries and pops the mark.
     */
    @Override
    public final void rollbackToMark() {
        ArrayList marks = this.marks;
        int lastIndex = this.marks.size() - 1;
        for (int mark = ((Integer) marks.remove(lastIndex)).intValue();
             this.items.size() > mark;
             ) {
            ArrayList items = this.items;
            int size = items.size();
            items.remove(size - 1);
        }
    }



}
