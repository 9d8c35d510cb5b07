/*
 * Generic over parent and content types, so each tree level types its own parent and payload.
 */
package se.synenia.media.reader.reader;

/**
 * A node of the document tree: its text, its length in characters, what it shows, and the level that holds it.
 */
abstract class DocumentNode<ParentType, NodeContentType> {
    public ParentType parent;

    public abstract String text();

    public abstract int length();

    public abstract NodeContentType content();
}
