/*
 * Pairs a non-null level blueprint with the events describing a change, as returned by action
 * apply and undo. Both factories build through the constructor, so every result is null-checked.
 */
package com.a2.prj1990.level.editor.world.build.actions;

import com.google.common.collect.ImmutableList;

import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.events.core.Event;

import java.util.List;
import java.util.Objects;

public class ActionResult {
  private final Level blueprint;
  private final List<Event> events;

  public ActionResult(Level blueprint, List<Event> events) {
    Objects.requireNonNull(blueprint, "worldBlueprint cannot be null");
    this.blueprint = blueprint;

    Objects.requireNonNull(events, "events cannot be null");
    // Copying detaches the result from later changes to the caller's list, and Guava's copyOf also
    // rejects null elements.
    this.events = ImmutableList.copyOf(events);
  }

  public static ActionResult withoutEvents(Level blueprint) {
    return new ActionResult(blueprint, ImmutableList.of());
  }

  public static ActionResult withEvent(Level blueprint, Event event) {
    Objects.requireNonNull(event, "event cannot be null");
    return new ActionResult(blueprint, ImmutableList.of(event));
  }

  public List<Event> getEvents() {
    return this.events;
  }

  public Level getBlueprint() {
    return this.blueprint;
  }
}
