/*
 * Jackson binding for a layer's data array, read as a list of Long values. Other layer keys are
 * ignored, and a missing data key reads back as an empty list.
 */
package com.a2.prj1990.f.tiled.json;

import com.a2.prj1990.format.util.OptionalValue;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TileLayerJson
{
  private static final String JSON_FIELD_DATA = "data";

  private List<Long> data;

  public List<Long> getData()
  {
    return OptionalValue.ofNullable(data).orElseGet(Collections::emptyList);
  }

  @JsonSetter(JSON_FIELD_DATA)
  public void setData(List<Long> data)
  {
    this.data = data;
  }
}
