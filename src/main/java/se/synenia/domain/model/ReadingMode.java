/*
 * Maps mode strings to constants. NULL stores a null string, and HashMap accepts a null key, so
 * valueFor(null) returns NULL.
 */
package se.synenia.domain.model;

import java.util.HashMap;
import java.util.Map;

public enum ReadingMode {
	REPLICA("replica"),
    HTML("html"),
    NULL(null);

    private String type;
    private static Map<String, ReadingMode> map = new HashMap<>();

    static {
        for (ReadingMode en : ReadingMode.values()) {
            map.put(en.type, en);
        }
    }

    ReadingMode(String type) {
        this.type = type;
    } 

    /**
     * Unknown strings return Java null, not the NULL constant.
     */
    public static ReadingMode valueFor(String t) {
        return map.get(t);
    }

    public String toString() {
        return type;
    } 
}
