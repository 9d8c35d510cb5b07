package se.synenia.media.reader.reader;

/**
 * A node of the document tree; its level sets parent when it takes the node as a child.
 */
abstract class DocumentNode<ParentType extends DocumentLevel, ContentType> {
    public ParentType parent;

    public abstract String text();

    public abstract int length();

    public abstract ContentType content();
}
