/*
 * Turns a search response JSON string into an ArchiveSearchResultTO, using one Jackson mapper that
 * all instances share through a static field and that is built on first use.
 */
package se.synenia.media.reader.net.archive;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.IOException;

public class ArchiveSearchConverter {
    private static ObjectMapper objectMapper = null;

    public ObjectMapper getObjectMapper() {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
            // Unknown JSON keys are skipped instead of failing the parse, and the Joda module lets
            // LocalDate fields such as the issue's publication date deserialize.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            objectMapper.registerModule(new JodaModule());
        }
        return objectMapper;
    }

    public ArchiveSearchResultTO readJsonList(String jsonList) throws IOException {
        ObjectMapper mapper = getObjectMapper();
        JavaType issueListType = TypeFactory.defaultInstance().constructType(ArchiveSearchResultTO.class);
        // Malformed JSON or mismatched types surface as an IOException from readValue.
        ArchiveSearchResultTO searchResult = mapper.readValue(jsonList, issueListType);
        return searchResult;
    }
}
