/*
 * Holds an article title together with its list of tag strings.
 */
package unnamed;

import java.util.List;

public final class ArticleTags {
    public String title;
    public List<String> tags;
}
