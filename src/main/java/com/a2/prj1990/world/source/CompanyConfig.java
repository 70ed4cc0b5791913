/*
 * Jackson-bound holder for the world id list; unknown JSON properties are ignored.
 */
package com.a2.prj1990.world.source;

import com.google.common.collect.ImmutableList;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.apache.commons.lang3.Validate;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CompanyConfig {

  private final List<String> worldIds;

  @JsonCreator
  public CompanyConfig(@JsonProperty("worldIds") List<String> worldIds) {

    // Null or empty lists throw here; copyOf also throws on null entries and stores an immutable
    // copy, so getWorldIds can return it directly.
    Validate.notEmpty(worldIds, "worldIds cannot be empty");
    this.worldIds = ImmutableList.copyOf(worldIds);
  }

  @JsonGetter(value = "worldIds")
  public List<String> getWorldIds() {

    return worldIds;
  }
}
