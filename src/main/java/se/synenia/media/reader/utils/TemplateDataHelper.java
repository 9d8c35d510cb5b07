/*
 * Walks the nested map of template data and flattens it into an Article made of HTML paragraphs
 * and media. processArticle reads article → document → headline and fragments, then article →
 * media, then recurses into subarticles → standard, and reports each item through Callback.
 * getArticle supplies a Callback that builds the paragraph list, so setTemplateData must be called
 * first.
 */
package se.synenia.media.reader.utils;

import android.text.Spanned;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TemplateDataHelper {

    /**
     * The root map. processArticle checks identity against it to tell the main article apart from
     * subarticles.
     */
    private Map<String, Object> templateData;

    /**
     * id is the fragment's paragraph class, the headline key or a fragment_* key. html is the
     * markup to display.
     */
    public static class HtmlParagraph {
        public final String id;
        public final String html;

        public HtmlParagraph(String id, String html) {
            this.id = id;
            this.html = html;
        }
    }

    /**
     * Describes one media item. focusX and focusY default to 50 and 0.
     */
    public static class Media {
        public final String checksum;
        public final String mimeType;
        public final int index;
        public final int width;
        public final int height;
        public final float focusX;
        public final float focusY;

        /**
         * Raw HTML that getText parses again on every call.
         */
        private final String text;

        public Spanned getText() {
            return HtmlKt.fromHtml(text);
        }

        private Media(String checksum, String mimeType, String text, int index,
                      int width, int height, float focusX, float focusY) {
            this.checksum = checksum;
            this.mimeType = mimeType;
            this.text = text;
            this.index = index;
            this.width = width;
            this.height = height;
            this.focusX = focusX;
            this.focusY = focusY;
        }
    }

    /**
     * Paragraphs and media follow traversal order: the main article first, then each subarticle,
     * depth first.
     */
    public static class Article {
        public final List<HtmlParagraph> paragraphs = new ArrayList<>();
        public final List<Media> media = new ArrayList<>();
    }

    /**
     * For each document, onHeadline is called before its fragments. Media for an article comes
     * after all its fragments.
     */
    public interface Callback {
        void onHeadline(Map<String, Object> article, String id, String headline);
        void onFragment(Map<String, String> fragment);
        void onMedia(Media media);
    }

    public void setTemplateData(Map<String, Object> templateData) {
        this.templateData = templateData;
    }

    private String tag(String tag, String s) {
        return tag(tag, s, true);
    }

    /**
     * tag("h1", "Hi") gives "<h1>Hi</h1>", and tag("p", "Hi", false) gives "Hi". The text is
     * inserted as is.
     */
    private String tag(String tag, String s, boolean condition) {
        if (condition) {
            return "<" + tag + ">" + s + "</" + tag + ">";
        } else {
            return s;
        }
    }

    /**
     * Returns null when the key is missing or its value is not a Map.
     */
    private Map<String, Object> getMap(Map<String, Object> data, String key) {
        Object value = data.get(key);
        if (value instanceof Map) {
            return (Map<String, Object>) value;
        } else {
            return null;
        }
    }

    /**
     * Only String values are parsed: "640" gives 640, but an Integer 640 or "6.4" gives
     * defaultInt.
     */
    private int toInt(Object value, int defaultInt) {
        if (value instanceof String) {
            try {
                return Integer.valueOf((String) value);
            } catch (NumberFormatException ex) {
                // Ignore, return default
            }
        }
        return defaultInt;
    }

    /**
     * Only String values are parsed: "12.5" gives 12.5f, and a number object or bad text gives
     * defaultFloat.
     */
    private float toFloat(Object value, float defaultFloat) {
        if (value instanceof String) {
            try {
                return Float.valueOf((String) value);
            } catch (NumberFormatException ex) {
                // Ignore, return default
            }
        }
        return defaultFloat;
    }

    @SuppressWarnings("unchecked")
    private <T> T get(Map<String, String> data, String key, T defaultValue) {
        Object obj = data.get(key);
        if (obj == null || !obj.getClass().equals(defaultValue.getClass())) {
            return defaultValue;
        } else {
            return (T) defaultValue.getClass().cast(obj);
        }
    }

    @SuppressWarnings("unchecked")
    private void processArticle(Map<String, Object> root, boolean main, Callback callback) {
        // The root must be templateData when main is true and must be a different map when it is
        // false. A subarticle that is the top map itself throws.
        if (root == templateData != main)
            throw new InvalidParameterException("Unexpected parent");
        Map<String, Object> article = getMap(root, "article");
        if (article == null)
            return;
        Map<String, Object> document = getMap(article, "document");
        if (document == null)
            return;
        Object headline = document.get("headline");
        // Fragments and media may be absent; a missing list is treated as empty.
        ArrayList<Map<String, String>> fragments = (ArrayList<Map<String, String>>) document.get("fragments");
        if (fragments == null)
            fragments = new ArrayList<>();

        // Only a String headline is reported. Other types and null are skipped.
        if (headline instanceof String) {
            callback.onHeadline(document, "headline", (String) headline);
        }
        for (Map<String, String> fragment : fragments) {
            callback.onFragment(fragment);
        }

        // Media comes from the article map, not the document. A non-list value here throws
        // ClassCastException.
        List<Map<String, Object>> media = (ArrayList<Map<String, Object>>) article.get("media");
        if (media == null)
            media = new ArrayList<>();
        for (Map<String, Object> mediaItem : media) {
            String checksum = (String) mediaItem.get("filename");
            String mimeType = (String) mediaItem.get("mime");
            String text = (String) mediaItem.get("text");

            int index = toInt(mediaItem.get("index"), 0);
            int width = toInt(mediaItem.get("width"), 0);
            int height = toInt(mediaItem.get("height"), 0);

            // These defaults apply when focus is absent. When focus exists but left or top cannot
            // be parsed, toFloat gives the same 50 and 0.
            float focusX = 50;
            float focusY = 0;
            Map<String, Object> focus = (Map<String, Object>) mediaItem.get("focus");
            if (focus != null) {
                focusX = toFloat(focus.get("left"), 50f);
                focusY = toFloat(focus.get("top"), 0f);
            }
            callback.onMedia(new Media(checksum, mimeType, text, index, width, height, focusX, focusY));
        }

        // Subarticles are read from the root passed in, not from its article, and each one goes
        // through the same article, document and media steps.
        Map<String, Object> subarticles = getMap(root, "subarticles");
        if (subarticles == null)
            return;
        List<Map<String, Object>> standard = (List<Map<String, Object>>) subarticles.get("standard");
        if (standard == null)
            return;
        for (Map<String, Object> subarticle : standard) {
            processArticle(subarticle, false, callback);
        }
    }

    /**
     * The callback's headline state is shared through the whole recursion, so a later document's
     * headline replaces an earlier one.
     */
    public Article getArticle() {
        final Article r = new Article();
        processArticle(templateData, true, new Callback() {

            // Holds the most recent headline reported, so that it can be inserted before the first
            // fragment without a paragraph class.
            String headline = "";
            String headlineKey = "";

            @Override
            public void onFragment(Map<String, String> fragment) {
                if (fragment.containsKey("paragraph_class")) {
                    String pClass = fragment.get("paragraph_class");
                    String text = get(fragment, "paragraph_text", "");
                    // Decides whether body, lead and vignette text is wrapped in <p>. Only a real
                    // Boolean true counts.
                    boolean fragmentParagraph = get(fragment, "fragment_paragraph", false);
                    if (text.isEmpty())
                        return;

                    String html = "";
                    // A class not listed here leaves html empty, so the fragment is dropped. For
                    // example, "pt-caption" adds nothing.
                    switch (pClass) {
                        case "pt-heading1":
                            html = tag("h1", text);
                            break;
                        case "pt-heading2":
                            html = tag("h2", text);
                            break;
                        case "pt-heading3":
                            html = tag("h3", text);
                            break;
                        case "pt-heading4":
                            html = tag("h4", text);
                            break;
                        case "pt-heading5":
                            html = tag("h5", text);
                            break;
                        case "pt-heading6":
                            html = tag("h6", text);
                            break;
                        case "pt-byline":
                            html = tag("b", text);
                            break;
                        case "pt-body":
                            html = tag("p", text, fragmentParagraph);
                            break;
                        case "pt-lead":
                            html = tag("p", text, fragmentParagraph);
                            break;
                        case "pt-vignette":
                            // Uses toUpperCase() without a locale argument, so the case rules
                            // follow the device's default locale.
                            html = tag("p", text.toUpperCase(), fragmentParagraph);
                            break;
                    }
                    if (!html.isEmpty()) {
                        r.paragraphs.add(new HtmlParagraph(pClass, html));
                    }
                } else {
                    // The headline becomes an h1 only while no paragraph has been added. If a
                    // classed fragment comes first, the headline never appears.
                    if (r.paragraphs.isEmpty() && !headline.isEmpty()) {
                        r.paragraphs.add(new HtmlParagraph(headlineKey, tag("h1", headline)));
                    }
                    // A fragment holding headline, lead and body keys adds three paragraphs in
                    // that order. Only the headline is wrapped in h2; lead and body are added as
                    // is.
                    if (fragment.containsKey("fragment_headline")) {
                        String text = fragment.get("fragment_headline");
                        r.paragraphs.add(new HtmlParagraph("fragment_headline", tag("h2", text)));
                    }
                    if (fragment.containsKey("fragment_lead")) {
                        String text = fragment.get("fragment_lead");
                        r.paragraphs.add(new HtmlParagraph("fragment_lead", text));
                    }
                    if (fragment.containsKey("fragment_body")) {
                        String text = fragment.get("fragment_body");
                        r.paragraphs.add(new HtmlParagraph("fragment_body", text));
                    }
                }
            }
            @Override
            public void onHeadline(Map<String, Object> article, String key, String articleHeadline) {
                headline = articleHeadline;
                headlineKey = key;
            }
            @Override
            public void onMedia(Media media) {
                // Media keeps traversal order; the index field is not used for sorting.
                r.media.add(media);
            }
        });
        return r;
    }
}
