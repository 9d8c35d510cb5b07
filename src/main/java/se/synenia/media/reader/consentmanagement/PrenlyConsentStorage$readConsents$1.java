package se.synenia.media.reader.consentmanagement;

import java.util.LinkedHashMap;

import unnamed.TypeToken;

/**
 * Carries the generic type LinkedHashMap<String,Boolean> so Gson can parse the stored JSON object.
 */
public final class PrenlyConsentStorage$readConsents$1 extends TypeToken<LinkedHashMap<String,Boolean>> {
}
