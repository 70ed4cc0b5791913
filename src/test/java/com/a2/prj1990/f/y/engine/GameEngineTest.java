/*
 * Tests the engine headless on stage files read through Gdx.files: each test places tanks and
 * power-ups at grid positions, drives them through controllers such as MovableTank and AiTank,
 * advances time in 1/60-second steps and inspects entities, terrain blocks, scores and the events
 * the engine wrote. A fresh world and engine are built before each test and the engine is disposed
 * after it.
 */
package com.a2.prj1990.f.y.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.a2.prj1990.ai.behavior.InvulnerabilityWallBehavior;
import com.a2.prj1990.ai.controller.AiTank;
import com.a2.prj1990.ai.controller.ChaseTargetBehavior;
import com.a2.prj1990.ai.controller.MovableTank;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.t.game.EntityActionEvent;
import com.a2.prj1990.f.y.controller.Controller;
import com.a2.prj1990.f.y.terrain.TerrainType;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.PlayerType;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.PowerUpType;
import com.a2.prj1990.format.board.entity.TankType;
import com.a2.prj1990.world.World;
import com.a2.prj1990.world.source.ClassicWorldSource;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the engine on the shipped classic stage 1 (26x26, y up): bricks at (4,7) and (4,18),
 * steel at (12..13,12..13), water at (2..5,12..13), the staffs at (13,1) and (13,25).
 */
@RunWith(RobolectricTestRunner.class)
public class GameEngineTest {

    /**
     * Ids start after 100, so the first nextId() gives 101; the same counter serves the loaded
     * world and the entities added later, keeping ids distinct.
     */
    private final AtomicInteger lastId = new AtomicInteger(100);
    private final IdGenerator ids = lastId::incrementAndGet;
    /**
     * One list receives the events of every update in a test; acted() scans it.
     */
    private final EventList events = new EventList();
    private World world;
    private GameEngine engine;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Gdx.files = new AndroidFiles(app.getAssets(), app.getFilesDir());
        world = new ClassicWorldSource().getWorld("stage-1.json", ids);
        // The engine works on this world, so tests drive it through engine calls and read the
        // results back from world.
        engine = new GameEngine(new EngineConfig(false, 0, false), ids, world);
    }

    @After
    public void tearDown() {
        engine.dispose();
    }

    /**
     * With a null playerType no Player is attached; otherwise the Player takes the tank's own id
     * and team. The entity is added before its controller is bound to its id.
     */
    private Entity tank(TankType type, Team team, PlayerType playerType, float x, float y, float angle,
                        Controller controller) {
        Entity tank = new Entity(EntityType.TANK, type.getCode(), ids.nextId(), x, y, angle);
        tank.setTeam(team);
        if (playerType != null) {
            Player player = new Player();
            player.setId(tank.getEntityId());
            player.setTeam(team);
            player.setType(playerType);
            tank.setPlayer(player);
        }
        engine.addEntity(tank);
        engine.bind(tank.getEntityId(), controller);
        return tank;
    }

    private Entity tank(Team team, float x, float y, float angle, Controller controller) {
        return tank(TankType.SMALL, team, null, x, y, angle, controller);
    }

    private Entity powerUp(PowerUpType type, float x, float y) {
        Entity powerUp = new Entity(EntityType.POWER_UP, type.getCode(), ids.nextId(), x, y, 0);
        engine.addEntity(powerUp);
        return powerUp;
    }

    /**
     * Rounds seconds to whole 1/60 steps: 0.1 s gives 6 updates, 2 s gives 120.
     */
    private void run(float seconds) {
        for (int i = 0; i < Math.round(seconds * 60); i++) {
            engine.update(1 / 60f, events);
        }
    }

    /**
     * True when any recorded EntityActionEvent carries this action code and this producer's id.
     */
    private boolean acted(Entity producer, byte action) {
        for (Event event : events) {
            if (event instanceof EntityActionEvent && ((EntityActionEvent) event).getEvent() == action
                    && ((EntityActionEvent) event).getProducerId() == producer.getEntityId()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void spawnersBringAiTanksIn() {
        // Stage 2 has team 2's spawners at (3,25) and (23,25).
        engine.dispose();
        world = new ClassicWorldSource().getWorld("stage-2.json", ids);
        engine = new GameEngine(new EngineConfig(false, 0, false), ids, world);
        run(7);
        long ai = world.getEntities().stream()
                .filter(e -> e.getType() == EntityType.TANK && e.getTeam() == Team.TEAM_2).count();
        // After 7 seconds team 2 is expected to have one tank per spawner plus one more, e.g. 3
        // tanks for stage 2's two spawners, and the spawned counter must agree.
        assertEquals(world.getSpawners(Team.TEAM_2).size() + 1, ai);
        assertEquals(ai, (long) world.getSpawnedCounter().getValue(Team.TEAM_2));
    }

    @Test
    public void tankMovesTurnsAndStopsAtWallAndBorder() {
        MovableTank control = new MovableTank();
        Entity tank = tank(Team.TEAM_1, 5, 3, 0, control);
        run(0.1f);
        // Turning to 90 and moving up from (5,3): a 2×2 tank spanning x 4..6 meets the brick at
        // (4,7), so its centre stops at j 6 where its top edge reaches 7.
        control.startMove(3);
        run(2);
        assertEquals(90, tank.getAngle(), 0);
        assertEquals(5, tank.position.i, 0.001);
        assertEquals(6, tank.position.j, 0.05);

        control.endMove(3);
        // Moving left at angle 180 ends at x 1, where the tank's left edge reaches the border at
        // 0.
        control.startMove(1);
        run(2);
        assertEquals(180, tank.getAngle(), 0);
        assertEquals(1, tank.position.i, 0.001);
        assertEquals(6, tank.position.j, 0.05);
        control.endMove(1);
        // After endMove a few updates are enough for the tank to be reported as stopped.
        run(0.1f);
        assertFalse(tank.isMoving());
    }

    @Test
    public void shotDestroysBrickRicochetsOffSteelAndPassesOverWater() {
        MovableTank brick = new MovableTank();
        MovableTank steel = new MovableTank();
        MovableTank water = new MovableTank();
        Entity brickShooter = tank(Team.TEAM_1, 5, 3, 90, brick);
        Entity steelShooter = tank(Team.TEAM_1, 13, 9, 90, steel);
        tank(Team.TEAM_1, 4, 9, 90, water);
        run(0.1f);
        // Three shots straight up at once: at the brick (4,7), at the steel block above (13,9),
        // and across the water rows 12..13 at x 4 towards the brick at (4,18).
        brick.fire();
        steel.fire();
        water.fire();
        run(2);

        assertEquals(TerrainType.BRICK, world.getBlock(4, 7).getBlockType());
        // A hit brick is expected to stay BRICK with state 12; the bullet that crossed the water
        // leaves (4,18) in the same state.
        assertEquals(12, world.getBlock(4, 7).getState());
        assertTrue(acted(brickShooter, Event.BULLET_DESTROY));
        assertEquals(TerrainType.STEEL, world.getBlock(12, 12).getBlockType());
        assertTrue(acted(steelShooter, Event.BULLET_NO_DESTROY));
        assertEquals(TerrainType.WATER, world.getBlock(4, 12).getBlockType());
        assertEquals(12, world.getBlock(4, 18).getState());
        // Within 2 seconds every bullet must be gone.
        assertEquals(0, world.getEntities().stream().filter(e -> e.getType() == EntityType.BULLET).count());
    }

    @Test
    public void bulletDestroysEnemyTankAndScoresWithoutFriendlyFire() {
        MovableTank control = new MovableTank();
        MovableTank friendly = new MovableTank();
        Entity shooter = tank(Team.TEAM_1, 3, 4, 0, control);
        // Both pairs share one layout: shooter at x 3 facing right (0), target at x 9 facing it;
        // row 4 has an AI enemy, row 20 a teammate.
        Entity enemy = tank(TankType.AI_SMALL, Team.TEAM_2, PlayerType.AI, 9, 4, 180, new MovableTank());
        Entity friendlyShooter = tank(Team.TEAM_1, 3, 20, 0, friendly);
        Entity mate = tank(Team.TEAM_1, 9, 20, 180, new MovableTank());
        run(0.1f);
        control.fire();
        friendly.fire();
        run(2);

        assertTrue(enemy.isDestroyed());
        // Destroying the small AI tank is expected to score 100 and record one destroyed entity.
        assertEquals(100, shooter.getScore());
        assertEquals(1, shooter.getDestroyedEntities().size());
        assertFalse(mate.isDestroyed());
        assertEquals(0, friendlyShooter.getScore());
    }

    @Test
    public void strongTanksLoseALevelAndShipsBeforeTheyDie() {
        MovableTank first = new MovableTank();
        MovableTank second = new MovableTank();
        tank(Team.TEAM_1, 3, 4, 0, first);
        // A HEAVY tank and a floating team-2 tank each take one shot in the same layout as the
        // previous test.
        Entity heavy = tank(TankType.HEAVY, Team.TEAM_2, null, 9, 4, 0, new MovableTank());
        tank(Team.TEAM_1, 3, 20, 0, second);
        Entity ship = tank(Team.TEAM_2, 9, 20, 0, new MovableTank());
        ship.setFloating(true);
        run(0.1f);
        first.fire();
        second.fire();
        run(1);

        assertFalse(heavy.isDestroyed());
        // The heavy tank survives one level lower, as given by downgradeTank, and the ship
        // survives but stops floating.
        assertEquals(TankType.downgradeTank(TankType.HEAVY).getCode(), heavy.getSubType());
        assertFalse(ship.isDestroyed());
        assertFalse(ship.isFloating());
    }

    @Test
    public void staffFallsToEnemyFireAndItsTeamIsDefeated() {
        MovableTank control = new MovableTank();
        // A SUPER tank facing down (270) from (13,5) towards team 1's staff at (13,1): the first
        // shot clears the block at (13,2) and the second reaches the staff.
        Entity shooter = tank(TankType.SUPER, Team.TEAM_2, null, 13, 5, 270, control);
        // A living team-1 tank, so the defeat comes from the staff and not from an empty team.
        tank(Team.TEAM_1, 3, 20, 0, new MovableTank());
        run(0.1f);
        control.fire();
        run(0.5f);
        assertEquals(TerrainType.VOID, world.getBlock(13, 2).getBlockType());
        control.fire();
        run(0.5f);

        assertTrue(world.getStaff(Team.TEAM_1).get().isDestroyed());
        // The staff is expected to be worth 500 points to its destroyer.
        assertEquals(500, shooter.getScore());
        assertTrue(world.getDefeatedTeams().contains(Team.TEAM_1));
    }

    @Test
    public void powerUpsApplyTheirEffects() {
        // Each player tank sits on the cell where a power-up is placed, so it picks it up within
        // the first 0.1 s.
        Entity helmet = tank(TankType.SMALL, Team.TEAM_1, PlayerType.PLAYER, 3, 4, 0, new MovableTank());
        Entity star = tank(TankType.SMALL, Team.TEAM_1, PlayerType.PLAYER, 3, 20, 0, new MovableTank());
        Entity grenade = tank(TankType.SMALL, Team.TEAM_1, PlayerType.PLAYER, 20, 4, 0, new MovableTank());
        Entity enemy = tank(TankType.AI_SMALL, Team.TEAM_2, PlayerType.AI, 20, 20, 0, new MovableTank());
        Entity human = tank(TankType.SMALL, Team.TEAM_2, PlayerType.PLAYER, 9, 22, 0, new MovableTank());
        tank(TankType.SMALL, Team.TEAM_1, PlayerType.PLAYER, 9, 16, 0, new MovableTank());
        tank(TankType.SMALL, Team.TEAM_1, PlayerType.PLAYER, 16, 10, 0, new MovableTank());
        // The team-1 staff is bound to an InvulnerabilityWallBehavior before the shovel is taken.
        engine.bind(world.getStaff(Team.TEAM_1).get().getEntityId(), new InvulnerabilityWallBehavior());
        powerUp(PowerUpType.HELMET, 3, 4);
        powerUp(PowerUpType.STAR, 3, 20);
        powerUp(PowerUpType.GRENADE, 20, 4);
        powerUp(PowerUpType.SHOVEL, 9, 16);
        powerUp(PowerUpType.ARTILLERY, 16, 10);
        run(0.1f);

        assertTrue(helmet.isInvulnerability());
        assertEquals(TankType.LIGHT.getCode(), star.getSubType());
        // The grenade destroys the team-2 AI tank and scores 100 for its taker, while the team-2
        // human tank survives it and is only expected destroyed half a second later.
        assertTrue(enemy.isDestroyed());
        assertEquals(100, grenade.getScore());
        assertEquals(0, world.getEntities().stream().filter(e -> e.getType() == EntityType.POWER_UP).count());
        // Block (11,0) must be steel once the shovel is taken.
        assertEquals(TerrainType.STEEL, world.getBlock(11, 0).getBlockType());
        assertFalse(human.isDestroyed());
        run(0.5f);
        assertTrue(human.isDestroyed());
    }

    @Test
    public void bothAiKindsMoveAndFire() {
        tank(Team.TEAM_1, 3, 4, 0, new MovableTank());
        // The two AI tanks differ only in the AiTank flag; each must move more than half a cell in
        // Manhattan distance within 3 seconds and fire at least once.
        Entity random = tank(TankType.AI_SMALL, Team.TEAM_2, PlayerType.AI, 5, 22, 270, new AiTank(false));
        Entity sensor = tank(TankType.AI_SMALL, Team.TEAM_2, PlayerType.AI, 20, 22, 270, new AiTank(true));
        run(3);

        assertTrue(Math.abs(random.position.i - 5) + Math.abs(random.position.j - 22) > 0.5);
        assertTrue(Math.abs(sensor.position.i - 20) + Math.abs(sensor.position.j - 22) > 0.5);
        assertTrue(acted(random, Event.SHOT));
        assertTrue(acted(sensor, Event.SHOT));
    }

    @Test
    public void chasingAiHeadsForItsTarget() {
        AiTank ai = new AiTank(false);
        Entity chaser = tank(TankType.AI_SMALL, Team.TEAM_2, PlayerType.AI, 5, 22, 270, ai);
        Entity target = tank(Team.TEAM_1, 20, 20, 0, new MovableTank());
        // The behaviour points the chaser at the team-1 tank at (20,20), which lies to its right.
        ai.setBehavior(new ChaseTargetBehavior(ai, target));
        run(0.5f);

        // Within half a second the chaser must face right (angle 0) and have moved past x 6.
        assertEquals(0, chaser.getAngle(), 0);
        assertTrue(chaser.position.i > 6);
    }

    @Test
    public void teamWithoutTanksIsDefeatedAndTheWinnerRulesDecide() {
        Entity first = tank(Team.TEAM_1, 3, 4, 0, new MovableTank());
        tank(Team.TEAM_1, 3, 20, 0, new MovableTank());
        Entity enemy = tank(Team.TEAM_2, 20, 20, 0, new MovableTank());
        run(0.1f);
        assertTrue(world.getDefeatedTeams().isEmpty());
        // With two team-1 tanks against one, team 1 is expected to win; after one is destroyed the
        // 1 to 1 count yields no winner.
        assertEquals(Team.TEAM_1, WinnerRules.getWinner(engine).get());

        engine.explodeEntity(events, first);
        assertFalse(WinnerRules.getWinner(engine).isPresent());

        engine.explodeEntity(events, enemy);
        // The update after the explosion lets the engine record team 2, left without tanks, as
        // defeated.
        run(0.1f);
        assertTrue(world.getDefeatedTeams().contains(Team.TEAM_2));
        assertFalse(world.getDefeatedTeams().contains(Team.TEAM_1));
        assertEquals(Team.TEAM_1, WinnerRules.getWinner(engine).get());
    }
}
