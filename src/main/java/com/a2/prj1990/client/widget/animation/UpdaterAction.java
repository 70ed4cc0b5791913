package com.a2.prj1990.client.widget.animation;

import b.a.a.v.a.j.j;

import com.badlogic.gdx.math.Interpolation;

import java.util.Objects;

/**
 * Action that passes each progress value to a FloatUpdater instead of changing an actor itself.
 */
public class UpdaterAction extends j {
  private final FloatUpdater updater;

  public UpdaterAction(float duration, Interpolation interpolation, FloatUpdater updater) {
    super(duration, interpolation);
    // A null updater fails here rather than on the first update.
    this.updater = Objects.requireNonNull(updater, "updater cannot be null");
  }

  /**
   * Creates an {@link UpdaterAction}.
   *
   * @param duration the action's duration
   * @param interpolation the actions's interpolator
   * @param updater the updater
   * @return the created action
   */
  public static UpdaterAction create(float duration, Interpolation interpolation, FloatUpdater updater) {
    return new UpdaterAction(duration, interpolation, updater);
  }

  @Override
  protected void l(float percent) {
    // The value reaches the updater unchanged.
    updater.update(percent);
  }
}
