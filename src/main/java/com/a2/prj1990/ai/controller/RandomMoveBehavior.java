/*
 * Steers an AI tank by wandering: it keeps the current direction until a randomly timed trigger
 * fires, the way ahead becomes blocked, or the tank has stayed on one grid point too long, and
 * then picks a new passable direction. At those decision points it may instead find a target and
 * hand the tank over to a ChaseTargetBehavior. To detect being stuck, it compares the position on
 * each update with the value saved on the previous one.
 */
package com.a2.prj1990.ai.controller;

import com.a2.prj1990.board.Direction;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.GridPoint;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.f.timer.Timer;
import com.a2.prj1990.f.timer.TimerMode;
import com.a2.prj1990.f.timer.TriggerResult;
import com.badlogic.gdx.math.MathUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class RandomMoveBehavior extends EntityBehavior {
    private static final Logger LOGGER = LogManager.getFormatterLogger(RandomMoveBehavior.class);

    /**
     * Looping timer whose period is redrawn by getChangeDirectionTime after each decision pass, so
     * direction changes are not evenly spaced.
     */
    private final Timer<Boolean> changeDirectionTrigger = Timer.simpleTrigger();

    private final GridPoint currentPosition;
    private final GridPoint previousPosition;
    /**
     * Counts only time spent without moving, because update resets it on every change of grid
     * point; when it fires, the tank is treated as stuck.
     */
    private final Timer<Boolean> unableToMoveTrigger;
    /**
     * When true, the next update picks a direction at once and skips the timers; it is cleared
     * after that one use.
     */
    private boolean changeDirectionNeeded;

    public RandomMoveBehavior(AiTank controller, boolean changeDirectionNeeded) {
        super(controller);
        changeDirectionTrigger.setMode(TimerMode.LOOP);
        changeDirectionTrigger.setTriggerTime(getChangeDirectionTime());

        currentPosition = new GridPoint();
        previousPosition = new GridPoint();
        unableToMoveTrigger = Timer.simpleTrigger();
        unableToMoveTrigger.setMode(TimerMode.LOOP);
        unableToMoveTrigger.setTriggerTime(1.0f);
        this.changeDirectionNeeded = changeDirectionNeeded;
    }

    private float getChangeDirectionTime() {
        return MathUtils.m(3.0f, 7.0f);
    }

    /**
     * Prefers a passable direction other than the current one. Example: facing d with only d and
     * its opposite o passable, the candidates start as [o]; if o is dropped, the list becomes [o,
     * d, d], so keeping d is twice as likely as reversing. With no passable alternative, any entry
     * of Direction.DIRECTIONS may be returned, blocked or not.
     */
    private Direction getNextDirection(final Set<Direction> passableDirections) {
        Direction currentDirection = getController().getDirection();

        List<Direction> directionsAllowed = new ArrayList<>();
        for (Direction d : Direction.DIRECTIONS) {
            if (d != currentDirection && passableDirections.contains(d)) {
                directionsAllowed.add(d);
            }
        }

        if (directionsAllowed.isEmpty()) {
            return Direction.DIRECTIONS[MathUtils.random(0, Direction.DIRECTIONS.length - 1)];
        } else {
            Direction forbidden = currentDirection.getOpposite();
            // Reversing is removed only when this check passes; otherwise it remains one of the
            // candidates.
            if (MathUtils.p(0.85f)) directionsAllowed.remove(forbidden);

            if (directionsAllowed.isEmpty()) {
                directionsAllowed.add(forbidden);

                if (passableDirections.contains(currentDirection)) {
                    directionsAllowed.add(currentDirection);
                    directionsAllowed.add(currentDirection);
                }
            }

            return directionsAllowed.get(MathUtils.random(0, directionsAllowed.size() - 1));
        }
    }

    private Set<Direction> getPassableDirections() {
        Set<Direction> passableDirections = new HashSet<>();
        for (Direction direction : Direction.DIRECTIONS) {
            if (getController().isPossibleToMove(direction)) {
                passableDirections.add(direction);
            }
        }
        return passableDirections;
    }

    @Override
    public void runOnExecutor(ExecutorService executor) {
    }

    @Override
    public void update(float delta, EventList buffer) {
        currentPosition.set(getEntity().position);
        if (!Objects.equals(currentPosition, previousPosition)) {
            unableToMoveTrigger.resetTime();
            previousPosition.set(currentPosition);
        }

        final AiTank controller = getController();
        final Set<Direction> passableDirections = getPassableDirections();

        // Timers advance only in this branch, so a forced pick or a NONE direction does not move
        // them forward.
        if (controller.getDirection() != Direction.NONE && !changeDirectionNeeded) {
            final TriggerResult<Boolean> changeDirectionResult = changeDirectionTrigger.update(delta);
            final TriggerResult<Boolean> unableToMoveResult = unableToMoveTrigger.update(delta);

            // The blocked-ahead case requires at least one passable direction, so a tank boxed in
            // on every side changes direction only when a timer fires.
            if (changeDirectionResult.isTriggered()
                    || (!passableDirections.contains(controller.getDirection()) && !passableDirections.isEmpty())
                    || unableToMoveResult.isTriggered()
            ) {
                LOGGER.trace("Trying to update the current direction and assign a target");

                // A target is searched only on some passes; finding one replaces this behaviour
                // and leaves the direction unchanged for this update.
                if (MathUtils.p(0.5f)) {
                    // Search a target
                    final Entity target = controller.searchTarget(true).orElse(null);
                    if (target != null) {
                        // Chasing a target is more important that the changing of the direction
                        getController().setBehavior(new ChaseTargetBehavior(getController(), target));
                        return;
                    }
                }

                changeDirectionTrigger.setTriggerTime(getChangeDirectionTime());
            } else {
                return;
            }
        } else {
            LOGGER.trace("changeDirectionNeeded is true or the current direction is 'NONE', so update the current direction");
            changeDirectionNeeded = false;
        }

        controller.setDirection(getNextDirection(passableDirections));
    }
}
