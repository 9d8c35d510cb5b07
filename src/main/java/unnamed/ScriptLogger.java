/*
 * Logs one message at an int level with its values, and two flags choose console output and file
 * output.
 */
package unnamed;

import java.util.List;

/**
 * Writes a script's log message at a level, with its formatted values.
 */
public interface ScriptLogger {
    void log(int level, String message, List<String> values, boolean printToConsole, boolean printToFile);
}
