/*
 * Root of a tree of levels: Document holds FragmentLevels, which hold TextViewLevels, down to
 * sentences. Positions are character offsets. A CharacterPointer's absolute position is the sum of
 * its fragment, text view, sentence and in-sentence offsets. characterAtPositionInDocument
 * reverses that, one level at a time. At each level it finds the child by binary search and
 * subtracts the child's start before going down. The static *Of helpers climb parentPointer links
 * upward. Document is also its own LevelPointer, the fixed top of the pointer chain.
 */
package se.synenia.media.reader.reader;

import android.content.Context;

import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.model.articlereader.FragmentParagraph;
import se.synenia.media.reader.model.articlereader.ParagraphType;

public class Document extends DocumentLevel<Document, FragmentLevel, Void> implements LevelPointer<Document> {
    public final Context context;

    private static FragmentLevel[] generateFragmentLevels(DocumentFragment[] content) {
        FragmentLevel[] fragmentLevels = new FragmentLevel[content.length];
        for (int i = 0; i < content.length; i++) {
            fragmentLevels[i] = new FragmentLevel(content[i]);
        }
        return fragmentLevels;
    }

    public static Document documentOf(CharacterPointer ptr) {
        return documentOf(sentenceOf(ptr));
    }

    public static Document documentOf(SentencePointer sentencePointer) {
        return documentOf(textViewOf(sentencePointer));
    }

    public static Document documentOf(TextViewPointer textViewPointer) {
        return documentOf(fragmentOf(textViewPointer));
    }

    public static Document documentOf(FragmentPointer fragmentPointer) {
        // The chain from character to sentence, text view and fragment ends here, because a
        // fragment's parent pointer is the Document.
        return fragmentPointer.parentPointer.getLevel();
    }

    public FragmentPointer fragmentAtIndex(int index) {
        return new FragmentPointer(this, index);
    }

    public FragmentPointer fragmentAtPositionInDocument(int positionInDocument) {
        int fragmentIndex = nodeIndexAtPosition(positionInDocument);
        return fragmentAtIndex(fragmentIndex);
    }

    public TextViewPointer textViewAtPositionInDocument(int positionInDocument) {
        FragmentPointer fragmentPointer = fragmentAtPositionInDocument(positionInDocument);
        // Example: fragments of length 5 and 7 start at 0 and 5, so document position 8 is
        // fragment 1, position 3.
        int positionInFragment = positionInDocument - positionInDocument(fragmentPointer);
        return fragmentPointer.textViewAtPositionInFragment(positionInFragment);
    }

    public SentencePointer sentenceAtPositionInDocument(int positionInDocument) {
        TextViewPointer textViewPointer = textViewAtPositionInDocument(positionInDocument);
        int positionInTextView = positionInDocument - positionInDocument(textViewPointer);
        return textViewPointer.sentenceAtPositionInTextView(positionInTextView);
    }

    public CharacterPointer characterAtPositionInDocument(int positionInDocument) {
        SentencePointer sentencePointer = sentenceAtPositionInDocument(positionInDocument);
        int positionInSentence = positionInDocument - positionInDocument(sentencePointer);
        return new CharacterPointer(sentencePointer, positionInSentence);
    }

    @Override
    public Document getLevel() {
        return this;
    }

    @Override
    public Void content() {
        // The root has no content of its own; its data is in the fragment children.
        return null;
    }

    @Override
    public LevelPointer<Document> next() {
        // next and prev return this, so pointer walks that reach the root stop instead of moving.
        return this;
    }

    @Override
    public LevelPointer<Document> prev() {
        return this;
    }

    public Document(Context context, DocumentFragment[] content) {
        super(FragmentLevel.class, generateFragmentLevels(content));
        this.context = context;
    }

    private static FragmentLevel[] generateFragmentLevel(Context context, String text) {
        return new FragmentLevel[] {
                new FragmentLevel(new FragmentParagraph(ParagraphType.BODY, text, 0)),
        };
    }

    public Document(Context context, String text) {
        super(FragmentLevel.class, generateFragmentLevel(context, text));
        this.context = context;
    }

    public Document(Context context) {
        super(FragmentLevel.class, new FragmentLevel[0]);
        this.context = context;
    }

    public CharacterPointer beginningOfDocument() {
        FragmentPointer fragmentPointer = fragmentAtIndex(0);
        FragmentPointer oldFragmentPointer = null;
        // Skips unreadable fragments from the start. The equals check stops the loop when next()
        // returns the same fragment, meaning no further fragment exists.
        while (fragmentPointer.fragment() != null
            && !fragmentPointer.fragment().isReadable()
                && !fragmentPointer.equals(oldFragmentPointer)) {
            oldFragmentPointer = fragmentPointer;
            fragmentPointer = fragmentPointer.next();
        }

        // The result is the first character of the first sentence of the first text view in the
        // chosen fragment.
        TextViewPointer ptr = new TextViewPointer(fragmentPointer, 0);
        return new CharacterPointer(new SentencePointer(ptr, 0), 0);
    }

    public static FragmentPointer fragmentOf(SentencePointer sentencePointer) {
        return fragmentOf(textViewOf(sentencePointer));
    }

    public static FragmentPointer fragmentOf(TextViewPointer textViewPointer) {
        // The cast holds because TextViewPointers are built with a FragmentPointer parent, as in
        // textViewAtPositionInFragment and beginningOfDocument.
        return (FragmentPointer) textViewPointer.parentPointer;
    }

    public static FragmentPointer fragmentOf(CharacterPointer characterPointer) {
        return fragmentOf(sentenceOf(characterPointer));
    }

    public static TextViewPointer textViewOf(SentencePointer sentencePointer) {
        return (TextViewPointer) sentencePointer.parentPointer;
    }

    public static TextViewPointer textViewOf(CharacterPointer characterPointer) {
        return textViewOf(sentenceOf(characterPointer));
    }

    public static SentencePointer sentenceOf(CharacterPointer characterPointer) {
        return characterPointer.sentencePointer;
    }

    public static CharacterPointer firstCharacterOf(SentencePointer sentencePointer) {
        return new CharacterPointer(sentencePointer, 0);
    }

    public static int positionInDocument(FragmentPointer fragmentPointer) {
        return fragmentPointer.positionInDocument();
    }

    public static int positionInDocument(TextViewPointer textViewPointer) {
        final int positionInFragment = textViewPointer.positionInFragment();
        final int positionOfFragment = positionInDocument(fragmentOf(textViewPointer));
        return positionOfFragment + positionInFragment;
    }

    public static int positionInDocument(SentencePointer sentencePointer) {
        return positionInDocument(textViewOf(sentencePointer)) + sentencePointer.positionInTextView();
    }

    public static int positionInDocument(CharacterPointer characterPointer) {
        return positionInDocument(sentenceOf(characterPointer)) + characterPointer.positionInSentence();
    }
}
