/*
 * An ArrayList that re-sorts ascending by getPriority after each successful add(Visualization).
 * The stable sort keeps insertion order among equal priorities.
 */
package com.a2.prj1990.visual;

import java.util.ArrayList;
import java.util.Collections;

public class SortedVisualList extends ArrayList<Visualization> {

  @Override
  public boolean add(Visualization object) {
    boolean result = super.add(object);

    if (result) {
      Collections.sort(this, (o1, o2) -> o1.getPriority() - o2.getPriority());
    }

    return result;
  }
}
