/*
 * Marks voice list rows, which come in three kinds: a header text, a download row and a voice.
 */
package se.synenia.media.reader.screens.voiceselect.adapter.model

import se.synenia.tts.Voice

/**
 * A row of the voice list: a header, the download progress row or a voice.
 */
interface VoiceSelectDisplayObject

data class HeaderDisplayObject(val text: String) : VoiceSelectDisplayObject

/**
 * There is at most one download row, so any two are equal.
 */
class DownloadDisplayObject : VoiceSelectDisplayObject {
    override fun equals(other: Any?) = other is DownloadDisplayObject

    /**
     * A constant hash stays consistent with equals, under which every download row is the same.
     */
    override fun hashCode() = 0
}

data class VoiceDisplayObject(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val isSelected: Boolean,
    @JvmField val voice: Voice
) : VoiceSelectDisplayObject
