package unnamed;

/**
 * JSON output style handed to a ValueWriter (lost name, no members used).
 */
public class OutputStyle {
}
