/*
 * Reads the stored id once in the constructor and writes a new random one if none exists;
 * getDeviceUuid returns that cached value.
 */
package se.synenia.media.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives this installation's device id: a random UUID made on first use and kept in its own
 * preferences file, so it stays the same until the app's data is cleared.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private final UUID deviceUuid;

    public DeviceUuidFactory(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = preferences.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes asynchronously, but the id is used from memory right away, so the
            // constructor does not wait for the disk.
            preferences.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        // A stored value that is not a valid UUID makes fromString throw IllegalArgumentException.
        deviceUuid = UUID.fromString(id);
    }

    public UUID getDeviceUuid() {
        return deviceUuid;
    }
}
