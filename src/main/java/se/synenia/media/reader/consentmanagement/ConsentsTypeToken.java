/*
 * Gson type token for parsing stored consents into an insertion-ordered string-to-boolean map.
 */
package se.synenia.media.reader.consentmanagement;

import com.google.gson.reflect.TypeToken;
import java.util.LinkedHashMap;


public final class ConsentsTypeToken extends TypeToken<LinkedHashMap<String,Boolean>> {
}
