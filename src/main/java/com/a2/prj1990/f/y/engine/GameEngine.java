/*
 * Advances the game simulation one frame per update call, appending every resulting change to the
 * caller's EventList. A frame first applies entity additions and removals queued by addEntity and
 * removeEntity, resolves deferred controller bindings, projects sensors and starts controllers on
 * a small thread pool. It then updates engine-level controllers and each entity, resolving
 * collisions with blocks, other entities and the world borders, and ends with a SeparatorEvent.
 * Position changes go through intelliMove, which folds several moves of one entity within a frame
 * into a single MoveEvent2. The add, remove and binding queues are shared state drained only at
 * the start of update.
 */
package com.a2.prj1990.f.y.engine;

import com.google.common.collect.ImmutableMap;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.game.AddEntityEvent;
import com.a2.prj1990.f.t.game.BlockChangeEvent;
import com.a2.prj1990.f.t.game.EntityActionEvent;
import com.a2.prj1990.f.t.game.MoveEvent2;
import com.a2.prj1990.f.t.game.RemoveEvent;
import com.a2.prj1990.f.t.game.SeparatorEvent;
import com.a2.prj1990.f.t.game.VisualizationEvent;
import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.format.function.ChainablePredicate;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.board.Block;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.EntityList;
import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.f.y.controller.Controller;
import com.a2.prj1990.f.y.controller.ControllerBinding;
import com.a2.prj1990.f.y.controller.behavior.DefeatedTeamChecker;
import com.a2.prj1990.f.y.controller.behavior.EngineController;
import com.a2.prj1990.f.y.controller.behavior.SpawnController;
import com.a2.prj1990.f.y.e0.sensor.SensorComputer;
import com.a2.prj1990.collision.handler.BulletEventState;
import com.a2.prj1990.collision.handler.CollisionPairKey;
import com.a2.prj1990.collision.handler.EntityCollisionProcessor;
import com.a2.prj1990.collision.handler.BulletCollisionHandler;
import com.a2.prj1990.collision.handler.StaffCollisionHandler;
import com.a2.prj1990.collision.handler.TankCollisionHandler;
import com.a2.prj1990.collision.handler.TankStaffCollisionHandler;
import com.a2.prj1990.collision.handler.PowerUpHandlers;
import com.a2.prj1990.core.game.engine.collision.handler.PowerUpManager;
import com.a2.prj1990.format.board.engine.physics.collision.BlockCollision;
import com.a2.prj1990.format.board.engine.physics.collision.BlockRect;
import com.a2.prj1990.format.board.engine.physics.collision.CollisionDetector;
import com.a2.prj1990.format.board.engine.physics.collision.CollisionResult;
import com.a2.prj1990.format.board.engine.physics.collision.MtvCollision;
import com.a2.prj1990.f.y.event.GameEvent;
import com.a2.prj1990.f.y.event.GameEventListener;
import com.a2.prj1990.format.board.entity.BulletType;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.f.y.terrain.TerrainType;
import com.a2.prj1990.world.World;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.ThreadContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class GameEngine implements Disposable {

   private static final Logger LOGGER = LogManager.getLogger(GameEngine.class);
   /**
    * Controllers whose entity was not yet in the world when bind was called; bindControllers
    * retries them at the start of every update.
    */
   private final List<ControllerBinding> binds;
   /**
    * Entities queued by addEntity; they join the world, with their events, only at the start of
    * the next update.
    */
   private final EntityList addList;
   /**
    * Entity ids queued by removeEntity; a RemoveEvent is emitted only for ids the world actually
    * removed, so a repeated id adds no second event.
    */
   private final List<Integer> removeList;
   /**
    * Built with this engine and projected once per frame before any controller runs.
    */
   private final SensorComputer scm;
   /**
    * Produces the kill, explosion, score and level-up events that this engine delegates to it.
    */
   private final EntityEvents actionProducer;
   /**
    * Chain of entity-versus-entity handlers, filled in the constructor and invoked by
    * collisionWithEntity.
    */
   private final EntityCollisionProcessor entityEntityCollisionProcessor;
   /**
    * Updated each frame in list order, before any entity is updated.
    */
   private final List<EngineController> engineControllers;
   /**
    * One detector instance serves the block sweep, the block overlap and the entity overlap
    * checks.
    */
   private final CollisionDetector collisionDetectorV2;
   private final EngineConfig engineConfiguration;
   private final IdGenerator idGenerator;
   private final boolean visualizationEventsEnabled;
   private final World world;
   private final ExecutorService executor;
   /**
    * May stay null; notifyAction checks for that.
    */
   private GameEventListener actionListener;
   /**
    * Remaining time, reduced by each frame's delta while the limit is enabled and clamped at zero
    * once it runs out.
    */
   private float timeLimit;
   /**
    * Set once the limit reaches zero, so handleRunOutOfTime fires a single time.
    */
   private boolean runOutOfTimeTriggered;

   public GameEngine(final EngineConfig engineConfiguration,
      final IdGenerator idGenerator,
      final World world) {

      super();
      this.engineConfiguration = Objects.requireNonNull(engineConfiguration,
         "engineConfiguration cannot be null");
      this.idGenerator = Objects.requireNonNull(idGenerator, "idGenerator cannot be null");
      // Entity collisions are passed to these six handlers, registered here in a fixed order.
      this.entityEntityCollisionProcessor = new EntityCollisionProcessor();

      this.entityEntityCollisionProcessor.addCollisionHandler(
         new BulletCollisionHandler());
      this.entityEntityCollisionProcessor.addCollisionHandler(
         new StaffCollisionHandler());
      this.entityEntityCollisionProcessor.addCollisionHandler(
         new TankCollisionHandler());
      this.entityEntityCollisionProcessor.addCollisionHandler(
         new TankStaffCollisionHandler());
      this.entityEntityCollisionProcessor.addCollisionHandler(
         new PowerUpHandlers());
      this.entityEntityCollisionProcessor.addCollisionHandler(
         new PowerUpManager());

      this.world = world;
      this.binds = new ArrayList<>();
      this.addList = new EntityList();
      this.removeList = new ArrayList<>();
      this.scm = new SensorComputer(this);

      this.timeLimit = engineConfiguration.getTimeLimit();
      this.runOutOfTimeTriggered = false;

      BasicThreadFactory.Builder factoryBuilder = new BasicThreadFactory.Builder();
      factoryBuilder.namingPattern("engine-executor-thread-%d");
      // Daemon threads keep a still-running pool from holding the JVM open.
      factoryBuilder.daemon(true);

      ThreadFactory factory = factoryBuilder.build();
      // Pool size is the processor count minus two, clamped to 1..2, e.g. 8 processors give 6 and
      // then 2, and 2 processors give 0 and then 1.
      int threadsCount = Runtime.getRuntime().availableProcessors() - 2;
      threadsCount = Math.max(1, threadsCount);
      threadsCount = Math.min(2, threadsCount);

      LOGGER.info("Engine is going to use {} threads", threadsCount);
      this.executor = Executors.newFixedThreadPool(threadsCount, factory);

      this.visualizationEventsEnabled = engineConfiguration.isEnableVisualizationEvents();

      this.actionProducer = new EntityEvents(this);
      this.collisionDetectorV2 = new CollisionDetector();
      this.engineControllers = new ArrayList<>();

      this.engineControllers.add(new SpawnController(this));
      this.engineControllers.add(new DefeatedTeamChecker(this));
   }

   /**
    * Binds each pending controller whose entity now exists and drops it from the queue; the rest
    * wait for a later frame.
    */
   private void bindControllers() {
      EntityList entities = this.world.getEntities();
      if (!this.binds.isEmpty()) {

         for (int i = 0; i < this.binds.size(); ) {

            ControllerBinding bind = this.binds.get(i);
            Controller controller = bind.getController();
            Entity entity = entities.getById(bind.getId()).orElse(null);
            if (entity != null) {

               controller.bind(entity, this);
               entity.setController(bind.getController());

               // remove(i) shifts the next binding into slot i, so i advances only when nothing
               // was removed; otherwise every other entry would be skipped.
               this.binds.remove(i);
            } else {
               ++i;
            }
         }
      }

   }

   /**
    * Clamps the entity's centre so its half-size box stays within 0..width and 0..height, e.g.
    * width 2 at x 0.4 gives 0.4 - 1 < 0, so x becomes 1.
    */
   private void bordersOfWorld(final EventList events,
      final Entity entity) {

      // A copy is adjusted so that intelliMove can compare the target with the untouched position
      // and emit a move only when it changed.
      Vector2 v = new Vector2(entity.position);
      boolean intelliMove = false;

      // The left side of the world.
      if (v.i - entity.size.i / 2F < 0F) {
         v.i = entity.size.i / 2F;
         intelliMove = true;
      }

      // The bottom side of the world.
      if (v.j - entity.size.j / 2F < 0F) {
         v.j = entity.size.j / 2F;
         intelliMove = true;
      }

      // The right side of the world.
      if (v.i + entity.size.i * 0.5F > this.world.getWidth()) {
         v.i = this.world.getWidth() - entity.size.i / 2F;
         intelliMove = true;
      }

      // The top side of the world.
      if (v.j + entity.size.j * 0.5F > this.world.getHeight()) {
         v.j = this.world.getHeight() - entity.size.j * 0.5F;
         intelliMove = true;
      }

      if (intelliMove) {
         intelliMove(events, entity, v);
      }

   }

   /**
    * Cheap filter before the exact test: passes when the squared centre distance is at most the
    * sum of both squared box diagonals, e.g. two 2x2 entities pass up to distance 4 (16 = 8 + 8).
    */
   private static boolean broadPhaseTest(final Entity entity1,
      final Entity entity2) {

      float r1 = entity1.size.i;
      float h1 = entity1.size.j;
      float r2 = entity2.size.i;
      float h2 = entity2.size.j;

      return entity1.position.dst2(entity2.position) <=
         r1 * r1 + h1 * h1 + (r2 * r2 + h2 * h2);
   }

   /**
    * Compares the vector from the entity to the block centre on both axes and returns one of four
    * codes by the dominant axis and its sign; a tie goes to the vertical branch. Example: block
    * (3,4), entity (1,4.5) gives rX 2.5 and rY 0, so 5.
    */
   private int getSide(final int blockX,
      final int blockY,
      final float entityX,
      final float entityY) {

      float tcX = blockX + 0.5F;
      float tcY = blockY + 0.5F;
      float rX = tcX - entityX;
      float rY = tcY - entityY;
      if (Math.abs(rX) > Math.abs(rY)) {
         return rX < 0F ? 10 : 5;
      }

      return rY < 0F ? 3 : 12;
   }

   private boolean handleCollision(final EventList events,
      final Entity entity,
      final Block block,
      final Intersector.MinimumTranslationVector mtv,
      final boolean collision) {

      // Grass never stops anything and water stops only entities that are not floating; any other
      // overlapping block pushes the entity out by the MTV.
      if (!block.isGrass() &&
         !(entity.isFloating() && block.isWater()) && collision) {

         intelliMove(events, entity, mtv);
         return true;
      }

      return false;
   }

   /**
    * Applies a single bullet-versus-block hit and records the outcome code in bulletEventState.
    * The checks run as barrier, brick, stone, other non-grass and grass, so the first matching
    * kind decides. Code 3 is written only when no code is set yet, so an earlier 2 from the same
    * sweep is kept, while a destroyed block always writes 2.
    */
   private void handleCollisionV2(final EventList events,
      final BulletEventState bulletEventState,
      final Entity entity,
      final Block block,
      final int bx,
      final int by) {

      // Only bullets are accepted; any other entity reaching this method throws.
      if (entity.getType() != EntityType.BULLET) {
         throw new IllegalArgumentException(
            "Unsupported entity type: " + entity.getType());
      }

      if (block.isBarrier()) {

         this.actionProducer.killBullet(events, entity);
         if (bulletEventState.getBulletEvent() != 0) {
            return;
         }

         // Bullets are neutralized by the barrier.
         bulletEventState.setBulletEvent((byte) 3);
         return;
      }

      if (block.isBrick()) {

         this.actionProducer.killBullet(events, entity);

         // Bullets below BULLET_1 damage the brick on the side they hit, found by getSide;
         // stronger bullets pass the fixed value 15 instead.
         int side = 15;
         if (entity.getSubType() < BulletType.BULLET_1.getCode()) {

            Vector2 position = entity.position;
            side = this.getSide(bx, by, position.i, position.j);
         }

         block.destroy(side);

         BlockChangeEvent blockChangeEvent = new BlockChangeEvent();
         blockChangeEvent.setX(bx);
         blockChangeEvent.setY(by);
         blockChangeEvent.setBlock(block.getType());
         blockChangeEvent.setState(block.getState());
         events.add(blockChangeEvent);

         bulletEventState.setBulletEvent((byte) 2);
         return;
      }

      if (block.isStone()) {

         this.actionProducer.killBullet(events, entity);

         if (bulletEventState.getBulletEvent() == 0) {
            bulletEventState.setBulletEvent((byte) 3);
         }

         // Only bullets of the BULLET_1 sub-type or higher destroy the block.
         boolean canDestroy = entity.getSubType() >= BulletType.BULLET_1.getCode();
         if (!canDestroy) {
            return;
         }

         block.destroy(15);

         BlockChangeEvent blockChangeEvent = new BlockChangeEvent();
         blockChangeEvent.setX(bx);
         blockChangeEvent.setY(by);
         blockChangeEvent.setBlock(block.getType());
         blockChangeEvent.setState(block.getState());
         events.add(blockChangeEvent);

         bulletEventState.setBulletEvent((byte) 2);
         return;
      }

      // Steel stops the bullet, water and frost let it pass untouched, and any other non-grass
      // type is an error.
      if (!block.isGrass()) {

         if (block.getBlockType() == TerrainType.STEEL) {
            this.actionProducer.killBullet(events, entity);
            if (bulletEventState.getBulletEvent() == 0) {
               bulletEventState.setBulletEvent((byte) 3);
            }
            return;
         }

         if (block.getBlockType() != TerrainType.WATER
            && block.getBlockType() != TerrainType.FROST) {
            throw new BaseException("Unsupported block type: " + (int) block.getType());
         }

         return;
      }

      // Only bullets of the BULLET_2 sub-type or higher destroy the block.
      boolean canDestroy = entity.getSubType() >= BulletType.BULLET_2.getCode();
      if (!canDestroy) {
         return;
      }

      block.destroy(15);

      BlockChangeEvent blockChangeEvent = new BlockChangeEvent();
      blockChangeEvent.setX(bx);
      blockChangeEvent.setY(by);
      blockChangeEvent.setBlock(block.getType());
      blockChangeEvent.setState(block.getState());
      events.add(blockChangeEvent);

      bulletEventState.setBulletEvent((byte) 2);
   }

   /**
    * Target is the current position plus normal times depth, e.g. normal (0,1), depth 0.25 at
    * (3,3) gives (3,3.25).
    */
   public static void intelliMove(final EventList events,
      final Entity entity,
      final Intersector.MinimumTranslationVector mtv) {

      Vector2 position = new Vector2();
      position.set(mtv.normal).scl(mtv.depth);
      position.add(entity.position);

      intelliMove(events, entity, position);
   }

   /**
    * Moves the entity to position and records it as a MoveEvent2, emitting nothing when the
    * position is unchanged.
    */
   public static void intelliMove(final EventList events,
      final Entity entity,
      final Vector2 position) {
      if (entity.position.equals(position)) {
         return;
      }

      // Reuses a recent move event of the entity, looking back at most 16 events
      // and no further than the last separator.
      if (!events.isEmpty()) {

         int i = events.size() - 1;
         int counter = 0;
         Event event;
         do {
            // Scans backwards from the newest event and stops after examining a separator, after
            // 16 events or at the list start, so only this frame's recent moves are reused.
            event = events.get(i);
            EventType type = event.getEventType();

            if (type == EventType.MOVE_X || type == EventType.MOVE_Y || type == EventType.MOVE) {

               // Events of the three move types are treated as MoveEvent2.
               MoveEvent2 move = (MoveEvent2) event;
               if (move.getId() == entity.getEntityId()) {
                  // Merging into the existing event keeps one move per entity; updatePosition also
                  // writes the new coordinates into the entity.
                  updatePosition(move, entity.position, position);
                  return;
               }
            }

            i--;
            counter++;
         } while (event.getEventType() != EventType.SEPARATOR && i >= 0 && counter < 16);
      }

      MoveEvent2 move = new MoveEvent2();
      move.setId(entity.getEntityId());

      updatePosition(move, entity.position, position);

      events.add(move);
   }

   /**
    * Moves queued entities into the world, emitting an AddEntityEvent for each and, for bullets, a
    * preceding action event with code 1.
    */
   private void processAddList(final EventList events) {
      if (!this.addList.isEmpty()) {

         for (Entity entity : this.addList) {

            if (entity.getType() == EntityType.BULLET) {

               final EntityActionEvent entityActionEvent = new EntityActionEvent();
               final Entity parent = entity.getParent();
               // Without a parent the producer id is left unset.
               if (parent != null) {
                  entityActionEvent.setProducerId(parent.getEntityId());
               }
               entityActionEvent.setEvent((byte) 1);

               events.add(entityActionEvent);
            }

            AddEntityEvent addEntityEvent = new AddEntityEvent();
            addEntityEvent.setEntity(entity);
            events.add(addEntityEvent);

            // The world list changes only here, between frames, never while updateEntities
            // iterates it.
            this.world.getEntities().add(entity);
         }

         this.addList.clear();
      }
   }

   /**
    * Applies queued removals; ids the world does not hold are dropped without an event.
    */
   private void processRemoveList(final EventList events) {
      if (!this.removeList.isEmpty()) {

         for (int id : this.removeList) {

            boolean removed = this.getWorld().getEntities().removeById(id);
            if (removed) {

               RemoveEvent event = new RemoveEvent();
               event.setId(id);
               events.add(event);
            }
         }
         this.removeList.clear();
      }
   }

   /**
    * Runs after projectWorld, so every controller starts with this frame's sensor projection.
    */
   private void runOnExecutor() {

      for (Entity entity : this.world.getEntities()) {

         Controller controller = entity.getController();
         if (controller != null) {
            controller.runOnExecutor(this.executor);
         }
      }
   }

   /**
    * Clears both sides of the link, leaving entities that have no controller untouched.
    */
   private void unbind(final Entity entity) {
      Controller controller = entity.getController();
      if (controller != null) {
         controller.unbind();
         entity.setController(null);
      }
   }

   private void updateEngineControllers(final float delta,
      final EventList events) {
      for (EngineController controller : this.engineControllers) {
         controller.update(delta, events);
      }
   }

   /**
    * For each entity in turn: update its controller, queue its removal if dead, then resolve
    * block, entity and border collisions. The size is read once and removals are only queued, so
    * the list stays stable during the loop.
    */
   private void updateEntities(final float delta,
      final EventList events) {

      ArrayList<Entity> entities = this.world.getEntities();
      int size = entities.size();
      Set<CollisionPairKey> collisionPairKeys = new HashSet<>();

      for (int i = 0; i < size; i++) {

         Entity entity1 = entities.get(i);
         this.updateEntity(delta, events, entity1);

         // A dead entity only has its removal queued; unless destroyed, it still collides this
         // frame.
         if (!entity1.isAlive()) {
            this.removeEntity(entity1.getEntityId());
         }

         if (entity1.isDestroyed()) {
            continue;
         }

         // Power-ups and staffs run no collision checks of their own but can still be entity2 for
         // others.
         if (entity1.getType() == EntityType.POWER_UP || entity1.getType() == EntityType.STAFF) {
            continue;
         }

         Controller entityController = entity1.getController();
         if (entityController == null || !entityController.isV2Movement()) {
            this.collisionWithBlocks(events, entity1);
         } else {
            // V2 movement sweeps the frame's displacement, velocity times delta, e.g. velocity
            // (4,0) over 0.5 gives (2,0).
            Vector2 move = new Vector2();
            move.set(entity1.velocity);
            move.scl(delta);
            this.collisionWithBlocksV2(events, entity1, move);
         }

         // Every ordered pair is visited, so each pair of entities is tested from both sides.
         for (int j = 0; j < size; j++) {
            if (i == j) {
               continue;
            }

            Entity entity2 = entities.get(j);
            if (broadPhaseTest(entity1, entity2)) {

               CollisionPairKey pairKey = CollisionPairKey.of(entity1.getEntityId(), entity2.getEntityId());
               // Tells the processor whether this pair key already recorded a collision this
               // frame; the key is added only when a collision occurs.
               final boolean colision = collisionPairKeys.contains(pairKey);
               if (colision) {
                  LOGGER.debug(
                     "The collision between {} and {} has already occurred",
                     entity1,
                     entity2);
               }
               if (this.collisionWithEntity(events, entity1, entity2, colision)) {
                  collisionPairKeys.add(pairKey);
               }
            }
         }

         // Clamping runs last, after collision pushes that may have moved the entity outside.
         this.bordersOfWorld(events, entity1);
      }
   }

   /**
    * The entity id sits in the log4j thread context during the controller update, and finally
    * removes it even when update throws so later log lines are not tagged.
    */
   private void updateEntity(final float delta,
      final EventList events,
      final Entity entity) {

      Controller entityController = entity.getController();
      if (entityController != null) {
         try {
            ThreadContext.put("entityId", String.valueOf(entity.getEntityId()));
            entityController.update(delta, events);
         } finally {
            ThreadContext.remove("entityId");
         }
      }
   }

   /**
    * Only an axis that differs, by exact float comparison, is written to the event and the entity,
    * so a move may carry X only, Y only or both.
    */
   private static void updatePosition(final MoveEvent2 move,
      final Vector2 entityPosition,
      final Vector2 position) {

      if (entityPosition.i != position.i) {

         move.setX(position.i);
         entityPosition.i = position.i;
      }

      if (entityPosition.j != position.j) {

         move.setY(position.j);
         entityPosition.j = position.j;
      }

   }

   private void updateTimeLimit(final float delta,
      final EventList events) {

      if (!this.engineConfiguration.isTimeLimitEnabled() || this.runOutOfTimeTriggered) {
         return;
      }

      // Example: 0.01 left and delta 0.016 gives -0.006, clamped to 0 and triggering the run-out
      // handler once.
      this.timeLimit -= delta;
      if (this.timeLimit <= 0F) {

         this.timeLimit = 0F;
         this.runOutOfTimeTriggered = true;
         this.actionListener.handleRunOutOfTime(events);
      }

   }

   /**
    * Deferred: the entity appears in the world at the start of the next update.
    */
   public void addEntity(final Entity entity) {
      this.addList.add(entity);
   }

   public void addScore(final EventList events,
      final Entity entity,
      final int points,
      final float x,
      final float y) {
      this.actionProducer.addScore(events, entity, points, x, y);
   }

   /**
    * Binds at once if the entity exists, otherwise queues the binding for bindControllers.
    */
   public void bind(final int id,
      final Controller controller) {

      // Sometimes bind() may be called before the necessary entity is created. It is necessary
      // to bind the controller as soon as the entity is available.

      Entity entity = this.world.getEntities().getById(id).orElse(null);

      if (entity != null) {

         entity.setController(controller);
         controller.bind(entity, this);
      } else {
         this.binds.add(new ControllerBinding(id, controller));
      }

   }

   /**
    * Tests blocks around the entity's rect widened by 1.5 on each side, e.g. x from 2.2 to 3.2
    * gives columns 0..4; the range is clipped to -1..width and -1..height, so one ring outside the
    * world is included.
    */
   public void collisionWithBlocks(final EventList events,
      final Entity entity) {

      BlockRect rect = BlockRect.fromEntity(entity);
      int x1 = (int) (rect.getX() - 1.5F);
      int x2 = (int) (rect.getX2() + 1.5F);
      int y1 = (int) (rect.getY() - 1.5F);
      int y2 = (int) (rect.getY2() + 1.5F);

      int minX = Math.max(x1, -1);
      int minY = Math.max(y1, -1);
      int maxX = Math.min(x2, this.getWorld().getWidth());
      int maxY = Math.min(y2, this.getWorld().getHeight());

      for (int x = minX; x <= maxX; x++) {
         for (int y = minY; y <= maxY; y++) {

            Block block = this.getWorld().getBlock(x, y);
            // Passable blocks are skipped except water and grass, which handleCollision decides
            // on.
            if (block.isPassable() && !block.isWater() && !block.isGrass()) {
               continue;
            }

            final MtvCollision mtvCollision = this.collisionDetectorV2.checkCollision(x, y, entity);
            if (mtvCollision.isOccurred()) {

               this.handleCollision(
                  events,
                  entity,
                  block,
                  mtvCollision.getMtv(),
                  mtvCollision.isOccurred());
            }
         }
      }
   }

   /**
    * Sweeps the entity along move against nearby blocks, handles the hits in sorted order and
    * moves the entity to the first solid contact or, with none, the full move. For a bullet, ends
    * by emitting an action event with the recorded outcome code.
    */
   public void collisionWithBlocksV2(final EventList events,
      final Entity entity,
      final Vector2 move) {

      BulletEventState bulletEventState = new BulletEventState();

      BlockRect rect = BlockRect.translation(entity, move);
      int x1 = (int) (rect.getX() - 1F);
      int x2 = (int) (rect.getX2() + 1F);
      int y1 = (int) (rect.getY() - 1F);
      int y2 = (int) (rect.getY2() + 1F);
      float delta = 1F;

      int minX = Math.max(x1, -1);
      int minY = Math.max(y1, -1);
      int maxX = Math.min(x2, this.getWorld().getWidth());
      int maxY = Math.min(y2, this.getWorld().getHeight());

      List<BlockCollision> blockCollisions = new ArrayList<>(4);
      for (int x = minX; x <= maxX; x++) {
         for (int y = minY; y <= maxY; y++) {

            Block block = this.getWorld().getBlock(x, y);
            if (block.isPassable() && !block.isGrass() && !block.isWater()) {
               continue;
            }

            // delta 1 means the whole move vector is swept in one test.
            final CollisionResult collisionResult =
               this.collisionDetectorV2.checkCollision(entity, move, delta, x, y);
            if (collisionResult.isOccurred()) {

               BlockCollision blockCollision = new BlockCollision(
                  collisionResult,
                  block,
                  x,
                  y);

               blockCollisions.add(blockCollision);
            }
         }
      }

      // Orders hits by BlockCollision's natural ordering, which decides which solid block is
      // treated as first.
      Collections.sort(blockCollisions);

      BlockCollision lastBlockCollision = null;
      for (BlockCollision blockCollision : blockCollisions) {

         // Passable hits take effect through handleCollisionV2 but never move the entity.
         if (blockCollision.isPassable()) {

            this.handleCollisionV2(
               events,
               bulletEventState,
               entity,
               blockCollision.getBlock(),
               blockCollision.getX(),
               blockCollision.getY());

            continue;
         }

         // The first solid hit decides the new position; later solid hits are handled only while
         // their translation k() stays within 0.01 of the last one, so near-simultaneous hits
         // count together and a farther hit ends the loop.
         if (lastBlockCollision == null) {

            Vector2 position = new Vector2();
            position.set(entity.position);
            position.add(blockCollision.getTranslation());

            intelliMove(events, entity, position);
         } else {

            Vector2 mtv = lastBlockCollision.getTranslation();
            float d = blockCollision.getTranslation().k() - mtv.k();
            if (Math.abs(d) > 0.01F) {
               break;
            }
         }

         this.handleCollisionV2(
            events,
            bulletEventState,
            entity,
            blockCollision.getBlock(),
            blockCollision.getX(),
            blockCollision.getY());

         lastBlockCollision = blockCollision;
      }

      // No solid hit: the entity travels the full move.
      if (lastBlockCollision == null) {

         Vector2 position = new Vector2();
         position.set(entity.position);
         position.add(move);

         intelliMove(events, entity, position);
      }

      byte bulletEvent = bulletEventState.getBulletEvent();
      if (entity.getType() == EntityType.BULLET && bulletEvent != 0) {

         // Producer id is -1 for a bullet without a parent.
         final int producerId = OptionalValue.ofNullable(entity.getParent())
            .map(Entity::getEntityId)
            .orElse(-1);

         final EntityActionEvent entityActionEvent = new EntityActionEvent();
         entityActionEvent.setProducerId(producerId);
         entityActionEvent.setEvent(bulletEvent);

         events.add(entityActionEvent);
      }
   }

   /**
    * Returns true when the two entities overlap, after handing the MTV and the repeat flag to the
    * collision handler chain.
    */
   public boolean collisionWithEntity(final EventList events,
      final Entity entity1,
      final Entity entity2,
      final boolean colision) {

      final MtvCollision mtvCollision;

      mtvCollision = this.collisionDetectorV2.checkCollision(entity2, entity1);
      if (mtvCollision.isOccurred()) {

         Intersector.MinimumTranslationVector mtv = mtvCollision.getMtv();
         LOGGER.debug("A collision detected: {} and {}", entity1, entity2);

         this.entityEntityCollisionProcessor.handleCollision(
            this,
            events,
            entity1,
            entity2,
            mtv,
            colision);
         return true;
      }
      return false;
   }

   /**
    * Stops accepting tasks and waits up to 3 seconds for running ones, restoring the interrupt
    * flag if that wait is interrupted.
    */
   @Override
   public void dispose() {
      this.executor.shutdown();
      try {
         if (!this.executor.awaitTermination(3L, TimeUnit.SECONDS)) {
            LOGGER.warn("The executor was not terminated within 3 seconds");
         }
      } catch (InterruptedException e) {
         LOGGER.error("The executor wasn't shut down within the expected time");
         Thread.currentThread().interrupt();
      }
   }

   public void explodeEntity(final EventList events,
      final Entity entity) {
      this.actionProducer.explodeEntity(events, entity);
   }

   public EngineConfig getEngineConfiguration() {
      return this.engineConfiguration;
   }

   /**
    * Returns a new list of matching entities; the world list itself is not changed.
    */
   public EntityList getEntities(final ChainablePredicate<Entity> predicate) {

      EntityList list = new EntityList();
      for (Entity entity : this.getWorld().getEntities()) {

         if (predicate.test(entity)) {
            list.add(entity);
         }
      }

      return list;
   }

   public IdGenerator getIdGenerator() {
      return this.idGenerator;
   }

   public Entity getRandomEntity(final ChainablePredicate<Entity> predicate) {

      ArrayList<Entity> entities = this.getEntities(predicate);
      if (entities.isEmpty()) {
         return null;
      }

      // MathUtils.random(int) is inclusive, so the index spans 0..size-1; no match returns null
      // instead.
      int index = MathUtils.random(entities.size() - 1);

      return entities.get(index);
   }

   public SensorComputer getScm() {
      return this.scm;
   }

   public float getTimeLimit() {
      return this.timeLimit;
   }

   public World getWorld() {
      return this.world;
   }

   /**
    * Any value other than TEAM_1, null included, maps to TEAM_1.
    */
   public Team invertTeam(final Team team) {
      return team == Team.TEAM_1 ? Team.TEAM_2 : Team.TEAM_1;
   }

   /**
    * Reads the listener once; with none set, the event is dropped.
    */
   public void notifyAction(final GameEvent event) {
      final GameEventListener eventListener = this.actionListener;
      if (eventListener != null) {
         event.notify(eventListener);
      }
   }

   /**
    * Deferred until the next update, so the entity stays in the world for the rest of this frame.
    */
   public void removeEntity(final int id) {
      this.removeList.add(id);
   }

   public void setActionListener(final GameEventListener actionListener) {
      this.actionListener = actionListener;
   }

   public void tankLevelUp(final EventList events,
      final Entity entity,
      final int level) {
      this.actionProducer.tankLevelUp(events, entity, level);
   }

   /**
    * Does nothing when no entity has this id.
    */
   public void unbind(final int id) {

      Entity entity = this.world.getEntities().getById(id).orElse(null);

      if (entity != null) {
         this.unbind(entity);
      }

   }

   /**
    * The entity id is read before the controller unbinds, then the entity's reference is cleared;
    * an unbound controller or a missing entity only logs a warning.
    */
   public void unbind(final Controller controller) {
      Objects.requireNonNull(controller, "controller cannot be null");
      if (controller.isBound()) {

         int entityId = controller.getEntityId();
         controller.unbind();

         Entity entity = this.world.getEntities().getById(entityId).orElse(null);

         if (entity != null) {
            entity.setController(null);
         } else {
            LOGGER.warn(
               "A trial to unbind an {} controller from an entity that doesn't exist in the world: {}",
               controller.getClass().getName(),
               entityId);
         }

      } else {
         LOGGER.warn(
            "A trial to unbind an controller that is already unbound: {}",
            controller.getClass().getName());
      }

   }

   /**
    * Runs one frame in a fixed order: queued changes, bindings, sensors, executor tasks, engine
    * controllers, entities, then the time limit. The separator closes the frame's events, which
    * also bounds intelliMove's backward search; the frame time is reported only when visualization
    * events are enabled.
    */
   public void update(final float delta,
      final EventList events) {

      long time = System.currentTimeMillis();
      this.processAddList(events);
      this.processRemoveList(events);
      this.bindControllers();
      this.scm.projectWorld();
      this.runOnExecutor();
      this.updateEngineControllers(delta, events);
      this.updateEntities(delta, events);
      this.updateTimeLimit(delta, events);

      SeparatorEvent separatorEvent = new SeparatorEvent();
      separatorEvent.setDelta(delta);
      separatorEvent.setTimeLimit(this.timeLimit);
      events.add(separatorEvent);

      if (this.visualizationEventsEnabled) {

         time = System.currentTimeMillis() - time;
         Map<String, String> data = ImmutableMap.of(
            "server_frame_time",
            String.valueOf(time));

         VisualizationEvent visualizationEvent = VisualizationEvent.newEvent("server_engine", data);
         events.add(visualizationEvent);
      }
   }

}
