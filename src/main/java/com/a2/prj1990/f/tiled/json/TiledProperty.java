/*
 * Jackson bean for one Tiled map property: Jackson calls setName and setValue for the matching
 * JSON keys, and ignoreUnknown makes it skip any other key.
 */
package com.a2.prj1990.f.tiled.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSetter;

/**
 * One custom property of a Tiled map. Only "name" and "value" are read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TiledProperty
{
  private static final String JSON_FIELD_NAME = "name";
  private static final String JSON_FIELD_VALUE = "value";

  private String name;
  private String value;

  public String getName()
  {
    return name;
  }

  public String getValue()
  {
    return value;
  }

  @JsonSetter(JSON_FIELD_NAME)
  public void setName(String name)
  {
    this.name = name;
  }

  @JsonSetter(JSON_FIELD_VALUE)
  public void setValue(String value)
  {
    this.value = value;
  }
}
