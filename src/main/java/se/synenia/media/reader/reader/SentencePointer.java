/*
 * Points at one sentence within a text view, reached through a TextViewPointer parent. It narrows
 * the inherited navigation to SentencePointer results and exposes the sentence's range, returning
 * an empty range when the index is out of bounds.
 */
package se.synenia.media.reader.reader;

public class SentencePointer extends Pointer<TextViewLevel, SentenceLevel, Void>
{
    @Override
    public Pointer<TextViewLevel, SentenceLevel, Void> create(LevelPointer<TextViewLevel> parent, int index)
    {
        // Returning this for an unchanged target lets Pointer.next and prev detect a stalled walk
        // by identity.
        return this.parentPointer == parent && this.index == index
                ? this
                : new SentencePointer(parent, index);
    }


    public Range range()
    {
        final SentenceLevel node = node();
        return node == null ? new Range(0, 0) : node.range;
    }


    public SentencePointer(LevelPointer<TextViewLevel> parent, int index)
    {
        super(parent, index);
    }


    @Override
    public SentencePointer next()
    {
        return (SentencePointer) super.next();
    }


    @Override
    public SentencePointer prev()
    {
        return (SentencePointer) super.prev();
    }


    public int positionInTextView()
    {
        return positionInParent();
    }
}
