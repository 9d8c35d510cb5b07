package se.synenia.media.reader.event;

import se.synenia.media.reader.model.ReaderSettingsValues;

/**
 * Posted by the reader settings dialog after a setting changed, with all settings as stored now.
 */
public class ReaderTextSettingsChangedEvent {
    public final ReaderSettingsValues values;

    public ReaderTextSettingsChangedEvent(ReaderSettingsValues values) {
        this.values = values;
    }
}
