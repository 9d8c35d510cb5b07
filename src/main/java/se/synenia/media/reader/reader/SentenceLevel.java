/*
 * A sentence node that stores only its character range within the parent text view; text slices
 * the parent's text by that range and gives empty text when no parent is attached.
 */
package se.synenia.media.reader.reader;

class SentenceLevel extends DocumentNode<TextViewLevel, Void>
{
    public final Range range;


    public SentenceLevel(Range range)
    {
        this.range = range;
    }


    @Override
    public String text()
    {
        if (parent == null)
            return "";

        final String text = parent.text();
        return text.substring(range.start, range.end);
    }


    @Override
    public Void content()
    {
        return null;
    }


    @Override
    public int length()
    {
        return range.length();
    }
}
