/*
 * Converts API carousel params into the domain class of the same name, through one shared Jackson
 * mapper.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import se.synenia.domain.model.startpage.CarouselStartPageComponentParams;

/**
 * Maps a carousel's params from the app config answer to the domain model, field by field
 * through the JSON names the two share. Absent params stay absent.
 */
public final class CarouselParamsMapper {
    /**
     * Only fields are seen, not getters or setters, so the field names on both sides must match;
     * unknown properties are dropped rather than failing. The mapper is configured once at class
     * load and not changed afterwards.
     */
    private static final ObjectMapper FIELD_MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private CarouselParamsMapper() {
    }

    public static CarouselStartPageComponentParams map(
            se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams params) {
        // convertValue writes the API object out as JSON tokens and reads them back into the
        // domain class, so a field missing on either side leaves its default.
        return FIELD_MAPPER.convertValue(params, CarouselStartPageComponentParams.class);
    }
}
