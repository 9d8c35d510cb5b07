/*
 * Addresses one node in a tree of document levels as a parent pointer plus an index, and steps
 * across siblings and, when the parent is itself a Pointer, across parent boundaries. Each read
 * (node, text, length, position) asks the parent for its current level and bounds-checks the
 * index, giving null, empty text or zero when it is out of range. Subclasses supply create, which
 * next and prev use to build the neighbouring pointer.
 */
package se.synenia.media.reader.reader;

abstract class Pointer<
        ParentLevelType extends DocumentLevel,
        NodeType extends DocumentNode,
        NodeContentType>
{
    public final LevelPointer<ParentLevelType> parentPointer;
    public final int index;


    /**
     * Must return this when parent and index are unchanged, because next and prev compare the
     * parent's result with == to detect that the parent could not move.
     */
    public abstract Pointer<ParentLevelType, NodeType, NodeContentType> create(LevelPointer<ParentLevelType> parent, int index);


    public Pointer(LevelPointer<ParentLevelType> parent, int index)
    {
        this.parentPointer = parent;

        // Normalizes the index: a missing or empty level pins it to 0, and a negative index counts
        // from the end, so -1 with 3 nodes gives 3 - (1 % 3) = 2, the last node; prev relies on
        // this to land on the last child of the previous parent.
        final ParentLevelType level = parent.getLevel();
        if (level == null || level.nodes == null || level.nodes.length <= 0)
            this.index = 0;
        else if (index < 0)
            this.index = level.nodes.length - (-index % level.nodes.length);
        else
            this.index = index;
    }


    public NodeContentType content()
    {
        NodeType node = node();
        return node == null ? null : (NodeContentType) node.content();
    }


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        // Pointers are equal only when they are the same concrete class with the same normalized
        // index and equal parents; hashCode combines the same two fields.
        Pointer that = (Pointer) o;

        if (index != that.index)
            return false;

        return parentPointer != null
                ? parentPointer.equals(that.parentPointer) : that.parentPointer == null;
    }


    @Override
    public int hashCode()
    {
        int result = parentPointer != null ? parentPointer.hashCode() : 0;
        result = 31 * result + index;
        return result;
    }


    public int length()
    {
        final ParentLevelType level = parentPointer.getLevel();
        if (level == null)
            return 0;

        return 0 <= index && index < level.nodes.length
                ? level.nodeAtIndex(index).length()
                : 0;
    }


    public Pointer<ParentLevelType, NodeType, NodeContentType> next()
    {
        final ParentLevelType level = parentPointer.getLevel();
        if (level != null && index + 1 < level.nodes.length)
            return create(parentPointer, index + 1);

        // Only a parent that is itself a Pointer can step; otherwise the pointer returns itself,
        // which callers treat as having reached the end.
        if (! (parentPointer instanceof Pointer))
            return this;

        final LevelPointer<ParentLevelType> pp = parentPointer.next();
        if (pp == parentPointer)
            return this;

        // Index 0 is the first child of the next parent.
        return create(pp, 0);
    }


    public NodeType node()
    {
        final ParentLevelType level = parentPointer.getLevel();
        if (level == null)
            return null;
        return 0 <= index && index < level.nodes.length
                ? (NodeType) level.nodes[index]
                : null;
    }


    public int positionInParent()
    {
        final ParentLevelType level = parentPointer.getLevel();
        if (level == null)
            return 0;

        // An index past the start-position table uses the last start position; an empty level
        // gives 0.
        return 0 <= index && level.nodes.length != 0
                ? (
                index < level.startPositions.length
                        ? level.startPositions[index]
                        : level.startPositions[level.startPositions.length - 1])
                : 0;
    }


    public Pointer<ParentLevelType, NodeType, NodeContentType> prev()
    {
        if (index > 0)
            return create(parentPointer, index - 1);

        if (! (parentPointer instanceof Pointer))
            return this;

        final LevelPointer<ParentLevelType> pp = parentPointer.prev();
        if (pp == parentPointer)
            return this;

        // The constructor resolves -1 to the last child of the previous parent.
        return create(pp, -1);
    }


    public String text()
    {
        final ParentLevelType level = parentPointer.getLevel();
        if (level == null)
            return "";

        return 0 <= index && index < level.nodes.length
                ? level.nodeAtIndex(index).text()
                : "";
    }


    public String textInRange(Range range)
    {
        // Range bounds are offsets into this node's own text, and substring throws if they fall
        // outside it.
        return text().substring(range.start, range.end);
    }


    public String textInRange(int start, int end)
    {
        return text().substring(start, end);
    }


    @Override
    public String toString()
    {
        return text();
    }
}
