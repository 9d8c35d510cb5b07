/*
 * Pointer to one fragment inside a Document, which can step to neighbouring readable fragments and
 * resolve a fragment position to a text view.
 */
package se.synenia.media.reader.reader;

import se.synenia.media.reader.model.articlereader.DocumentFragment;

public class FragmentPointer extends Pointer<Document, FragmentLevel, DocumentFragment> implements LevelPointer<FragmentLevel> {

    @Override
    public FragmentPointer create(LevelPointer<Document> parent, int index) {
        // Parent is compared by reference, so the same pointer is reused only for the identical
        // parent object and index.
        if (parentPointer == parent && this.index == index) {
            return this;
        }
        else {
            return new FragmentPointer(parent, index);
        }
    }

    @Override
    public FragmentLevel getLevel() {
        return node();
    }

    @Override
    public FragmentPointer next() {
        FragmentPointer nextPointer = (FragmentPointer) super.next();
        if (nextPointer == this) return this;
        // Keeps advancing past unreadable fragments but never beyond the last one, which is
        // returned even if unreadable.
        while (nextPointer.hasNext() && nextPointer.fragment() != null && !nextPointer.fragment().isReadable()) {
            FragmentPointer oldPtr = nextPointer;
            nextPointer = nextPointer.next();
            // Getting the same object back means no further movement is possible, so the loop ends
            // there.
            if (nextPointer == oldPtr) return oldPtr;
        }
        return nextPointer;
    }

    @Override
    public FragmentPointer prev() {
        FragmentPointer prevPointer = (FragmentPointer) super.prev();
        if (prevPointer == this) return this;
        // Goes backward past unreadable fragments until a readable one, a null fragment, or the
        // first fragment that cannot move further.
        while (prevPointer.fragment() != null && !prevPointer.fragment().isReadable()) {
            FragmentPointer oldPtr = prevPointer;
            prevPointer = prevPointer.prev();
            if (prevPointer == oldPtr) return oldPtr;
        }
        return prevPointer;
    }

    private boolean hasNext() {
        return index < parentPointer.getLevel().nodes.length - 1;
    }

    public int positionInDocument() {
        return positionInParent();
    }

    public DocumentFragment fragment() {
        return content();
    }

    public FragmentPointer(final LevelPointer<Document> parent, int index) {
        super(parent, index);
    }

    public TextViewPointer textViewAtPositionInFragment(int positionInFragment) {
        // Binary search over this fragment's text view offsets.
        return new TextViewPointer(this, node().nodeIndexAtPosition(positionInFragment));
    }
}
