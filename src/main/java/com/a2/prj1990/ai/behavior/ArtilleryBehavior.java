/*
 * Each tick adds delta to a timer, and once it reaches 0.5 seconds asks the engine for one enemy
 * tank that is not destroyed, spawning or invulnerable. For that tank it adds a small artillery
 * strike event at the tank's position, then has the engine explode it. The entity is switched off
 * after the third strike, or at once when no such tank exists.
 */
package com.a2.prj1990.ai.behavior;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.t.game.ExplosionEvent;
import com.a2.prj1990.f.y.controller.AbstractController;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;

import java.util.concurrent.ExecutorService;

/**
 * Drives an artillery fire entity: every STRIKE_INTERVAL a strike hits a random enemy tank that is
 * not spawning or invulnerable, up to STRIKES strikes; then the entity is removed.
 */
public class ArtilleryBehavior extends AbstractController {

    private static final int STRIKES = 3;
    private static final float STRIKE_INTERVAL = 0.5f;

    private int strikes;
    private float time;

    @Override
    public void runOnExecutor(ExecutorService executor) {
    }

    @Override
    public void update(float delta, EventList events) {
        Entity artillery = getEntity();
        if (!artillery.isAlive()) {
            return;
        }
        time += delta;
        if (time < STRIKE_INTERVAL) {
            return;
        }
        // Resetting to zero drops any overshoot: with a delta of 0.7 one strike fires, and the
        // next needs a further 0.5 seconds.
        time = 0f;
        GameEngine engine = getEngine();
        Team enemy = engine.invertTeam(artillery.getTeam());
        Entity target = engine.getRandomEntity(entity -> entity.getType() == EntityType.TANK
            && entity.getTeam() == enemy
            && !entity.isDestroyed()
            && !entity.isSpawning()
            && !entity.isInvulnerability());
        if (target != null) {
            ExplosionEvent strike = new ExplosionEvent();
            strike.setType(Event.SMALL_ARTILLERY_STRIKE);
            strike.setX(target.position.i);
            strike.setY(target.position.j);
            events.add(strike);
            engine.explodeEntity(events, target);
        }
        strikes++;
        // A missing target ends the artillery at once, so it never waits for a tank to become
        // hittable.
        if (target == null || strikes >= STRIKES) {
            artillery.setAlive(false);
        }
    }
}
