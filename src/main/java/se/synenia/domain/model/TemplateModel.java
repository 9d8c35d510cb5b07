package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base for JSON models that carry a free-form "template_data" object; unknown fields are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class TemplateModel implements Serializable {

    @JsonProperty("template_data")
    private Map<String, Object> mTemplateData;

    /**
     * Sets the template data; null becomes an empty map.
     */
    @JsonSetter("template_data")
    public void setTemplateData(Object templateData) {
        // A JSON null or absent setter call gives an empty map, so later reads through
        // getTemplateData see no entries instead of null.
        if (templateData == null) {
            mTemplateData = new HashMap<>();
            return;
        }
        // Unchecked: the JSON value is expected to be a map.
        mTemplateData = (Map) templateData;
    }

    /**
     * @param templateModel The template model containing new template data.
     */
    public void update(TemplateModel templateModel) {
        if (templateModel.mTemplateData == null) {
            return;
        }
        if (mTemplateData == null) {
            mTemplateData = new HashMap<>();
        }
        for (String key : templateModel.mTemplateData.keySet()) {
            Object val = templateModel.mTemplateData.get(key);
            mTemplateData.put(key, val);
        }
    }

    /**
     * @return generic json object holding the template data
     */
    @JsonGetter("template_data")
    public Map<String, Object> getTemplateData() {
        return mTemplateData;
    }
}
