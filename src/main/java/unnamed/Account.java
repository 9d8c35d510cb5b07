/*
 * An immutable pair of strings. PATTERN, used with matches(), accepts a whole string of 1 to 900
 * characters drawn from letters, digits and the listed punctuation.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * One stored entry of CredentialStore: two parts joined by "!".
 */
public final class Account {
    public static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    public final String first;
    public final String second;

    public Account(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
