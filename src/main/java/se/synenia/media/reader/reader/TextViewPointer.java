/*
 * Points at one text view inside a fragment and, as a LevelPointer, acts as the parent of
 * SentencePointers: getLevel hands them the TextViewLevel it points at. Navigation results are
 * narrowed to TextViewPointer, and sentenceAtPositionInTextView maps a character offset to the
 * sentence containing it.
 */
package se.synenia.media.reader.reader;

import se.synenia.media.reader.widget.ReaderTextView;

public class TextViewPointer extends Pointer<FragmentLevel, TextViewLevel, ReaderTextView> implements LevelPointer<TextViewLevel>
{
    @Override
    public TextViewPointer create(LevelPointer<FragmentLevel> parent, int newPosInFragment)
    {
        // Reusing this for an unchanged target is what lets Pointer.next and prev tell that a walk
        // could not move.
        return this.parentPointer == parent && this.index == newPosInFragment
                ? this
                : new TextViewPointer(parent, newPosInFragment);
    }


    public TextViewPointer(LevelPointer<FragmentLevel> parent, int textViewLevelIndex)
    {
        super(parent, textViewLevelIndex);
    }


    @Override
    public TextViewLevel getLevel()
    {
        return node();
    }


    public int positionInFragment()
    {
        return positionInParent();
    }


    public SentencePointer sentenceAtPositionInTextView(int pos2)
    {
        // Requires this pointer to address an existing text view, since node() is null when the
        // index is out of range.
        int sentenceIndex = node().nodeIndexAtPosition(pos2);
        return new SentencePointer(this, sentenceIndex);
    }


    @Override
    public TextViewPointer next()
    {
        return (TextViewPointer) super.next();
    }


    @Override
    public TextViewPointer prev()
    {
        return (TextViewPointer) super.prev();
    }


    public ReaderTextView textView()
    {
        return content();
    }
}
