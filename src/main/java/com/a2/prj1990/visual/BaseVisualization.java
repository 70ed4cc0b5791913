/*
 * Gives visualizations a no-op drawDebug and update and a priority of 0. It reads the
 * enableVisualizationEvents setting once at construction, defaulting to false, and exposes it to
 * subclasses through isVisualizationEnabled.
 */
package com.a2.prj1990.visual;

import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public abstract class BaseVisualization implements Visualization {
  private final boolean visualizationEventsEnabled;

  protected BaseVisualization() {
    visualizationEventsEnabled = GameManager.current()
        .getPlatformSupport().getSettings()
        .getBoolean("com.a2.prj1990.common.enableVisualizationEvents", false);
  }

  @Override
  public void drawDebug(ShapeRenderer renderer) {}

  @Override
  public int getPriority() {
    return 0;
  }

  @Override
  public void update(float delta) {}

  protected boolean isVisualizationEnabled() {
    return visualizationEventsEnabled;
  }
}
