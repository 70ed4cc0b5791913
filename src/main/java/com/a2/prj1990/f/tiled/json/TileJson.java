/*
 * Jackson binding for one tile entry inside a tileset, holding its id and image path. The id is 0
 * and the image null when those keys are missing, and other keys are ignored.
 */
package com.a2.prj1990.f.tiled.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TileJson
{
  private static final String JSON_FIELD_ID = "id";
  private static final String JSON_FIELD_IMAGE = "image";

  private int id;
  private String image;

  public int getId()
  {
    return id;
  }

  public String getImage()
  {
    return image;
  }

  @JsonSetter(JSON_FIELD_ID)
  public void setId(int id)
  {
    this.id = id;
  }

  @JsonSetter(JSON_FIELD_IMAGE)
  public void setImage(String image)
  {
    this.image = image;
  }
}
