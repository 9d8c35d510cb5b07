/*
 * Historical component that reuses the carousel params. Unlike the carousel variants it keeps the
 * base issue limit of 1 and sets no size, so the map's size or fromMap's "medium" default is kept.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartHistorical extends StartPagePart {
  public static final String componentName = "historical";

  public StartPagePartHistorical() {}

  @JsonProperty("params")
  public CarouselStartPageComponentParams params = null;

  @Override
  public List<Integer> getTitleIds() {
    return params != null && params.titles != null ? params.titles : new ArrayList<>();
  }

  public StartPagePartHistorical(Map<String, Object> params) {
    this.params = CarouselStartPageComponentParams.fromMap(params);
  }

  @Override
  public String getComponentName() {
    return componentName;
  }
}
