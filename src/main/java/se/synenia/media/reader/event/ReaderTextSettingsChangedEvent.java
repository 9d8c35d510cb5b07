/*
 * Holds the new settings object by reference in a final field, so subscribers read the values the
 * poster passed.
 */
package se.synenia.media.reader.event;

import se.synenia.media.reader.model.ReaderSettingsValues;

/**
 * Carries the reader text settings after the user changed them.
 */
public class ReaderTextSettingsChangedEvent {
    public final ReaderSettingsValues values;

    public ReaderTextSettingsChangedEvent(ReaderSettingsValues values) {
        this.values = values;
    }
}
