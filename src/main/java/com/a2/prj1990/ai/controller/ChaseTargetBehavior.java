package com.a2.prj1990.ai.controller;

import com.a2.prj1990.board.Direction;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.format.board.entity.Entity;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * Heads for a target along the axis with the larger distance, or the other one when that is
 * blocked. It hands back to RandomMoveBehavior when the target is gone, both ways are blocked or
 * the chase has lasted MAX_CHASE_TIME.
 */
public class ChaseTargetBehavior extends EntityBehavior {

    private static final float MAX_CHASE_TIME = 5f;

    private final Entity target;
    private float chaseTime;

    public ChaseTargetBehavior(AiTank controller, Entity target) {
        super(controller);
        this.target = Objects.requireNonNull(target, "target cannot be null");
    }

    @Override
    public void runOnExecutor(ExecutorService executor) {
    }

    @Override
    public void update(float delta, EventList events) {
        AiTank controller = getController();
        chaseTime += delta;
        if (chaseTime > MAX_CHASE_TIME || !target.isAlive() || target.isDestroyed()) {
            controller.setBehavior(new RandomMoveBehavior(controller, true));
            return;
        }
        float dx = target.position.i - getEntity().position.i;
        float dy = target.position.j - getEntity().position.j;
        Direction horizontal = dx < 0 ? Direction.LEFT : Direction.RIGHT;
        Direction vertical = dy < 0 ? Direction.DOWN : Direction.UP;
        Direction first = Math.abs(dx) >= Math.abs(dy) ? horizontal : vertical;
        Direction second = first == horizontal ? vertical : horizontal;
        if (controller.isPossibleToMove(first)) {
            controller.setDirection(first);
        } else if (controller.isPossibleToMove(second)) {
            controller.setDirection(second);
        } else {
            controller.setBehavior(new RandomMoveBehavior(controller, true));
        }
    }
}
