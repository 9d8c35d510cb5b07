/*
 * Generic over the level type; a next or prev that returns the same pointer marks an end.
 */
package se.synenia.media.reader.reader;

/**
 * Points at one level of the document tree and steps to the same level's neighbours; a pointer that cannot step
 * returns itself.
 */
public interface LevelPointer<LevelType> {
    LevelType getLevel();

    LevelPointer<LevelType> next();

    LevelPointer<LevelType> prev();
}
