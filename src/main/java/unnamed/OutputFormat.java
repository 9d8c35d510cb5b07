/*
 * Two ways to render output: plain text or HTML.
 */
package unnamed;

public enum OutputFormat {
    PLAIN, HTML
}
