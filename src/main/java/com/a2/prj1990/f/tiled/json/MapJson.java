/*
 * Jackson binding for a Tiled map JSON document. Each setter is tied to a JSON key by @JsonSetter,
 * and unknown keys are ignored, so extra Tiled fields do not make parsing fail. The list getters
 * do not return null; a missing key yields an empty list.
 */
package com.a2.prj1990.f.tiled.json;

import com.a2.prj1990.format.util.OptionalValue;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MapJson
{
  private static final String JSON_FIELD_HEIGHT = "height";
  private static final String JSON_FIELD_LAYERS = "layers";
  private static final String JSON_FIELD_PROPERTIES = "properties";
  /**
   * The JSON key is all lowercase while the Java property is tileSets, so the name is given
   * explicitly.
   */
  private static final String JSON_FIELD_TILESETS = "tilesets";
  private static final String JSON_FIELD_WIDTH = "width";
  /**
   * Width and height stay 0 when the JSON has no such key.
   */
  private int height;
  private int width;
  private List<TileLayerJson> layers;
  private List<TiledProperty> properties;
  private List<TileSetJson> tileSets;

  public int getHeight()
  {
    return height;
  }

  public List<TileLayerJson> getLayers()
  {
    // When layers was never set this returns Collections.emptyList(), which is immutable, so
    // callers cannot add to it.
    return OptionalValue.ofNullable(layers).orElseGet(Collections::emptyList);
  }

  public List<TiledProperty> getProperties()
  {
    return OptionalValue.ofNullable(properties).orElseGet(Collections::emptyList);
  }

  public List<TileSetJson> getTileSets()
  {
    return OptionalValue.ofNullable(tileSets).orElseGet(Collections::emptyList);
  }

  public int getWidth()
  {
    return width;
  }

  @JsonSetter(JSON_FIELD_HEIGHT)
  public void setHeight(int height)
  {
    this.height = height;
  }

  @JsonSetter(JSON_FIELD_LAYERS)
  public void setLayers(List<TileLayerJson> layers)
  {
    this.layers = layers;
  }

  @JsonSetter(JSON_FIELD_PROPERTIES)
  public void setProperties(List<TiledProperty> properties)
  {
    this.properties = properties;
  }

  @JsonSetter(JSON_FIELD_TILESETS)
  public void setTileSets(List<TileSetJson> tileSets)
  {
    this.tileSets = tileSets;
  }

  @JsonSetter(JSON_FIELD_WIDTH)
  public void setWidth(int width)
  {
    this.width = width;
  }
}
