/*
 * Base for visualizations tied to one entity. Each lives exactly as long as its entity reports
 * alive, and carries replaceable VisualizationData that starts empty.
 */
package com.a2.prj1990.visual;

import com.a2.prj1990.board.VisualizationData;
import com.a2.prj1990.format.board.entity.Entity;

import java.util.Objects;

public abstract class EntityVisualization extends BaseVisualization {
  private final Entity entity;
  private VisualizationData visualization;

  protected EntityVisualization(Entity entity) {
    Objects.requireNonNull(entity, "entity cannot be null");

    this.entity = entity;
    visualization = VisualizationData.empty();
  }

  public Entity getEntity() {
    return entity;
  }

  public VisualizationData getVisualization() {
    return visualization;
  }

  @Override
  public boolean isAlive() {
    return getEntity().isAlive();
  }

  /**
   * Null is rejected, so getVisualization never returns null.
   */
  public void setVisualization(VisualizationData visualization) {
    Objects.requireNonNull(visualization, "visualization cannot be null");

    this.visualization = visualization;
  }
}
