package com.a2.prj1990.ai.behavior;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.y.controller.AbstractController;
import com.a2.prj1990.format.board.entity.Entity;

import java.util.concurrent.ExecutorService;

/**
 * Drives a bullet straight ahead along its angle. It only sets the velocity: with V2 movement the
 * engine sweeps the entity by velocity times delta against the blocks.
 */
public class ForwardMoveBehavior extends AbstractController {

    private final float speed;

    public ForwardMoveBehavior(float speed) {
        this.speed = speed;
    }

    @Override
    public boolean isV2Movement() {
        return true;
    }

    @Override
    public void runOnExecutor(ExecutorService executor) {
    }

    @Override
    public void update(float delta, EventList events) {
        Entity entity = getEntity();
        entity.velocity.q(speed, 0f).m(entity.getAngle());
    }
}
