/*
 * Builds small schemas as nested maps, validates a matching document with SchemaValidator writing
 * into an UndoLog, then reads log.items as typedef@depth pairs to see which typedefs stayed
 * recorded. In these schemas a $name string names a typedef, a list offers alternatives tried in
 * order, and @string accepts any string value, as body, Hello and abc123 show.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * An article document is validated against its schema before it is turned into the native
 * article model: the typedefs met are recorded with their depth, a failed alternative's records
 * are taken back, and an optional key that is absent takes nothing back.
 */
public class SchemaValidatorTest {

    /**
     * The document typedef is recorded at depth 0. Each content item is recorded at depth 2, one
     * level for the content key and one for the list element.
     */
    @Test
    public void recordsTheTypedefsOfTheMatchingAlternativesOnly() throws Exception {
        Map<String, Object> schema = Map.of(
                "definition", "$document",
                "typedef", Map.of(
                        "document", Map.of("content", Arrays.asList("$paragraph", "$image")),
                        "paragraph", Map.of("fragment", "paragraph", "type", "@string",
                                "data", Map.of("text", "@string"), "meta", Map.of("lang", "@string")),
                        "image", Map.of("fragment", "reference", "type", "image", "reference", "@string")));
        // meta is absent although the paragraph typedef names it. Being optional, its absence
        // takes nothing back, so paragraph stays recorded.
        Map<String, Object> paragraph = Map.of("fragment", "paragraph", "type", "body", "data", Map.of("text", "Hello"));
        Map<String, Object> image = Map.of("fragment", "reference", "type", "image", "reference", "abc123");
        // The image item is first tried as $paragraph and fails on its fragment; that attempt's
        // records are taken back, so only image@2 remains for it.
        Map<String, Object> document = Map.of("content", Arrays.asList(paragraph, image));

        UndoLog log = new UndoLog();
        assertTrue(new SchemaValidator(schema, log).validate(document));

        assertTrue(log.overflowed);
        List<String> recorded = new ArrayList<>();
        for (ChangeEntry item : log.items) {
            recorded.add(item.typedef + "@" + item.depth);
        }
        assertEquals(Arrays.asList("document@0", "paragraph@2", "image@2"), recorded);
        // Each entry keeps the very map it matched.
        assertEquals(paragraph, log.items.get(1).value);
        assertEquals(image, log.items.get(2).value);
    }

    @Test
    public void keepsTheChildrenOfAContainerThatMatchesAfterAFailedAlternative() throws Exception {
        // The definition is a map given inline, not a $ typedef, so nothing is recorded at depth
        // 0.
        Map<String, Object> schema = Map.of(
                "definition", Map.of("fragments", Arrays.asList("$paragraph", "$container")),
                "typedef", Map.of(
                        "paragraph", Map.of("fragment", "paragraph", "type", "@string"),
                        "reference", Map.of("fragment", "reference", "type", "@string"),
                        "container", Map.of("fragment", "container", "type", "@string",
                                "children", Arrays.asList("$reference", "$container"))));
        Map<String, Object> reference = Map.of("fragment", "reference", "type", "image");
        Map<String, Object> image = Map.of("fragment", "container", "type", "image", "children", List.of(reference));
        Map<String, Object> media = Map.of("fragment", "container", "type", "media", "children", List.of(image));

        UndoLog log = new UndoLog();
        assertTrue(new SchemaValidator(schema, log).validate(Map.of("fragments", List.of(media))));

        List<String> recorded = new ArrayList<>();
        for (ChangeEntry item : log.items) {
            recorded.add(item.typedef + "@" + item.depth);
        }
        // media is at 2, under fragments and its list. At 4 the image container is first tried as
        // $reference and fails, and that is taken back. $container then matches, keeping
        // container@4 and the reference it holds at 6.
        assertEquals(Arrays.asList("container@2", "container@4", "reference@6"), recorded);
    }
}
