/*
 * Jackson binding for one tileset entry in a Tiled map, holding its first gid, name, optional
 * source and tile list, with unknown keys ignored.
 */
package com.a2.prj1990.f.tiled.json;

import com.a2.prj1990.format.util.OptionalValue;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TileSetJson
{
  private static final String JSON_FIELD_FIRSTGID = "firstgid";
  private static final String JSON_FIELD_NAME = "name";
  private static final String JSON_FIELD_SOURCE = "source";
  private static final String JSON_FIELD_TILES = "tiles";

  /**
   * Stays 0 when firstgid is absent.
   */
  private int firstGid;
  private String name;
  private String source;
  private List<TileJson> tiles;

  public int getFirstGid()
  {
    return firstGid;
  }

  public String getName()
  {
    return name;
  }

  /**
   * Unlike the other getters, a missing source is reported as an empty OptionalValue instead of
   * being replaced by a default, so callers decide what an absent source means.
   */
  public OptionalValue<String> getSource()
  {
    return OptionalValue.ofNullable(source);
  }

  public List<TileJson> getTiles()
  {
    // A missing tiles key yields an immutable empty list.
    return OptionalValue.ofNullable(tiles).orElseGet(Collections::emptyList);
  }

  @JsonSetter(JSON_FIELD_FIRSTGID)
  public void setFirstGid(int firstGid)
  {
    this.firstGid = firstGid;
  }

  @JsonSetter(JSON_FIELD_NAME)
  public void setName(String name)
  {
    this.name = name;
  }

  @JsonSetter(JSON_FIELD_SOURCE)
  public void setSource(String source)
  {
    this.source = source;
  }

  @JsonSetter(JSON_FIELD_TILES)
  public void setTiles(List<TileJson> tiles)
  {
    this.tiles = tiles;
  }
}
