/*
 * Renders a tank entity from its current state each frame. update keeps separate timers for
 * spawning, freeze blinking, invulnerability, movement and flashing. draw uses those timers to
 * pick either the spawn animation or the tank animation, adding ship and helmet overlays.
 * applyTint fills one shared Color from team, player and the mine provider, and draw applies it to
 * the batch. update also starts and stops a looping move sound, but only for the tank whose id
 * matches mineProvider, and dispose releases any sound still held. When visualization events are
 * enabled, drawLabel prints the entity id and VisualizationData properties at the tank.
 */
package com.a2.prj1990.visual;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.sound.SoundHandle;
import com.a2.prj1990.e.sound.SoundService;
import com.a2.prj1990.board.Direction;
import com.a2.prj1990.board.GridPoint;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.TankType;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.format.function.Supplier;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import b.a.a.r.d_2;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TankVisualization extends EntityVisualization {
  /**
   * These two colours tint tanks outside the viewer's team, alternating with flashOn. Gray is also
   * the fallback for an own-team tank that has no player.
   */
  private static final Color HIGHLIGHT_COLOR = Color.valueOf("#f02060");
  private static final Color GRAY_COLOR = Color.valueOf("#808080");

  /**
   * moveTime advances only while the tank moves, so the looping tank animation pauses when it
   * stops.
   */
  private float moveTime;
  /**
   * spawnTime drops to 0 whenever the entity is not spawning, so every spawn replays from the
   * start.
   */
  private float spawnTime;
  private float invulnerableTime;
  /**
   * flashTime flips flashOn every 0.125 s while flashing. For example, at 0.05 s per frame the
   * sums 0.05, 0.10 and 0.15 flip it on the third frame, and the count then restarts from 0.
   */
  private float flashTime;
  private boolean flashOn;
  /**
   * moveSound is non-null only while the move loop is playing.
   */
  private SoundHandle moveSound;
  private final Animation<TextureRegion> spawnAnimation;
  private final List<Animation<TextureRegion>> tankAnimations;
  private final TextureRegion shipRegion;
  private final Animation<TextureRegion> helmetAnimation;
  private final d_2 moveSoundEffect;
  private final Supplier<OptionalValue<Team>> myTeamProvider;
  private final Supplier<OptionalValue<Entity>> mineProvider;
  /**
   * wasMoving starts from the entity's state at construction, so the sound changes only when a
   * later update sees a different moving state.
   */
  private boolean wasMoving;

  /**
   * frozenImageVisible flips each time frozenTime exceeds 0.2 s, which hides the tank frame every
   * other period.
   */
  private float frozenTime;
  private boolean frozenImageVisible;

  /**
   * One Color is reused every frame, and applyTint rewrites it before each draw.
   */
  private final Color tint;

  public TankVisualization(Entity entity,
      Supplier<OptionalValue<Team>> myTeamProvider,
      Supplier<OptionalValue<Entity>> mineProvider) {
    super(entity);

    GameManager app = GameManager.current();
    TextureAtlas atlas = app.getAssets().get("atlas/project1990.atlas", TextureAtlas.class);

    Array<TextureAtlas.AtlasRegion> regions = atlas.m("spawn");
    Array<TextureRegion> keyFrames = new Array<>();
    keyFrames.c(regions);

    // Play the spawn frames forwards and then backwards
    regions.r();

    keyFrames.c(regions);
    // The animation plays once (NORMAL) at 0.075 s per frame over the combined frame list.
    spawnAnimation = new Animation<>(0.075f, keyFrames);
    spawnAnimation.setPlayMode(Animation.PlayMode.NORMAL);

    tankAnimations = new ArrayList<>();

    // Animations are added in TankType.values() order because getTankAnimation indexes this list
    // by the entity subtype.
    for (TankType type : TankType.values()) {
      tankAnimations.add(new Animation<>(0.075f, atlas.m("tank_" + type.name()),
          Animation.PlayMode.LOOP));
    }

    shipRegion = atlas.d("ship");

    helmetAnimation = new Animation<>(0.05f, atlas.m("helmet"));
    helmetAnimation.setPlayMode(Animation.PlayMode.LOOP);

    moveSoundEffect = app.getAssets().get("sound/player_move.wav", d_2.class);

    Objects.requireNonNull(myTeamProvider, "myTeamProvider cannot be null");
    this.myTeamProvider = myTeamProvider;

    Objects.requireNonNull(mineProvider, "mineProvider cannot be null");
    this.mineProvider = mineProvider;

    wasMoving = entity.isMoving();

    frozenTime = 0;
    frozenImageVisible = true;

    tint = new Color();
  }

  /**
   * An own-team tank takes the player's TeamColor through PlayerSlotFunction and then
   * SlotColorFunction, falling back to gray. When no team is known, every tank takes the flashing
   * branch.
   */
  private void applyTint(float alpha) {
    Entity entity = getEntity();

    Entity mine = mineProvider.get().orElse(null);

    Team myTeam = myTeamProvider.get().orElse(null);
    if (myTeam != null && myTeam == entity.getTeam()) {
      Color color = entity.getPlayer()
          .map(PlayerSlotFunction.INSTANCE)
          .map(SlotColorFunction.INSTANCE)
          .orElse(GRAY_COLOR);

      tint.m(color);
      tint.M = alpha;

      // An own-team tank other than the mine one is further changed by h and c. Alpha is then set
      // back to the draw alpha.
      if (mine != null && mine.getEntityId() != entity.getEntityId()) {
        tint.h(0.3f);
        tint.c(0.6f, 0.6f, 0.6f, 0);
        tint.M = alpha;
      }
    } else {
      // flashOn keeps its last value after flashing stops, so the colour stays as it was at that
      // point.
      Color color = flashOn
          ? HIGHLIGHT_COLOR
          : GRAY_COLOR;

      tint.l(color.J, color.K, color.L, alpha);
    }
  }

  /**
   * The label matrix starts as a copy of the batch's current matrix, is moved by z to position
   * plus half the size, and is passed to m with scale = 0.75 / font.m(). oldMatrix and the copied
   * font colour are handed back at the end, so later drawing does not inherit them.
   */
  private void drawLabel(Batch batch) {
    Skin skin = GameManager.current().getAssets().get("skin/ui.json", Skin.class);
    BitmapFont font = skin.o("default-font", BitmapFont.class);
    Color color = new Color(font.A0());

    Entity entity = getEntity();
    Vector2 position = entity.position;
    Vector2 size = entity.size;

    Matrix4 oldMatrix = new Matrix4();
    Matrix4 matrix = new Matrix4();

    oldMatrix.p(batch.Q());
    matrix.p(batch.Q());

    float scale = 1.0f / font.m() * 0.75f;

    matrix.z(position.i + size.i * 0.5f, position.j + size.j * 0.5f, 0);
    matrix.m(scale);

    batch.a0(matrix);

    font.setColor(tint);
    font.A0().h(1.5f);
    font.draw(batch, buildLabelText(), 0, 0);
    font.setColor(color);

    batch.a0(oldMatrix);
  }

  /**
   * Puts the id in brackets, then each property on its own line in map iteration order. For
   * example, id 7 with gcTarget=3,4 gives "[7]" followed by "gcTarget: 3,4".
   */
  private String buildLabelText() {
    Entity entity = getEntity();

    StringBuilder builder = new StringBuilder();

    builder.append("[");
    builder.append(entity.getEntityId());
    builder.append("]");

    for (Map.Entry<String, String> e : getVisualization().getProperties().entrySet()) {
      builder.append(System.lineSeparator());
      builder.append(e.getKey());
      builder.append(": ");
      builder.append(e.getValue());
    }

    return builder.toString();
  }

  /**
   * A subtype outside the list's range throws IndexOutOfBoundsException.
   */
  private Animation<TextureRegion> getTankAnimation() {
    return tankAnimations.get(getEntity().getSubType());
  }

  /**
   * Only the mine tank gets the computed tint here, and every other tank uses Color.a for its
   * spawn and helmet frames.
   */
  private void applyTeamTint(Batch batch) {
    Entity mine = mineProvider.get().orElse(null);
    Color tint = mine != null && mine.getEntityId() == getEntity().getEntityId()
        ? this.tint
        : Color.a;

    batch.setColor(tint);
  }

  @Override
  public void drawDebug(ShapeRenderer renderer) {
    super.drawDebug(renderer);

    Map<String, String> props = getVisualization().getProperties();

    // gcPosition must come with gcTarget, since both are parsed. Adding 0.5 places both ends at
    // cell centres.
    if (props.containsKey("gcTarget")) {
      GridPoint gcPosition = GridPoint.valueOf(props.get("gcPosition"));
      GridPoint gcTarget = GridPoint.valueOf(props.get("gcTarget"));

      renderer.setColor(Color.A);
      renderer.m(gcPosition.getX() + 0.5f, gcPosition.getY() + 0.5f,
          gcTarget.getX() + 0.5f, gcTarget.getY() + 0.5f);
    }

    if (props.containsKey("possibleDirections")) {
      renderer.setColor(Color.h);

      // possibleDirections is a comma-separated list of Direction names, each parsed with
      // Direction.valueOf. Each name yields one line starting at the entity position.
      String[] directions = StringUtils.split(props.get("possibleDirections"), ',');

      for (String value : directions) {
        Direction direction = Direction.valueOf(value);

        Vector2 vector = new Vector2();
        direction.getVector(vector);

        vector.o(3);
        vector.c(getEntity().position);

        renderer.line(getEntity().position, vector);
      }
    }
  }

  @Override
  public void update(float delta) {
    Entity entity = getEntity();

    // While the entity is spawning, only spawnTime advances. Freeze, invulnerability, sound,
    // movement and flash state stay untouched until spawning ends.
    if (entity.isSpawning()) {
      spawnTime += delta;
    } else {
      spawnTime = 0;

      if (entity.isFrozen()) {
        frozenTime += delta;

        if (frozenTime > 0.2f) {
          frozenTime = 0;

          frozenImageVisible = !frozenImageVisible;
        }
      } else {
        frozenTime = 0;

        frozenImageVisible = true;
      }

      if (entity.isInvulnerability()) {
        invulnerableTime += delta;
      } else {
        invulnerableTime = 0;
      }

      Entity mine = mineProvider.get().orElse(null);
      // The move sound is handled only for the mine tank. A loop starts when it begins moving, if
      // none is already held, and is stopped and dropped when it halts.
      if (mine != null && mine.getEntityId() == entity.getEntityId()) {
        if (wasMoving != entity.isMoving()) {
          wasMoving = entity.isMoving();

          SoundService audio = GameManager.current()
              .getSoundSystem();

          if (wasMoving) {
            if (moveSound == null) {
              moveSound = audio.loop(moveSoundEffect);
            }
          } else {
            if (moveSound != null) {
              moveSound.stop();

              moveSound = null;
            }
          }
        }
      }

      if (entity.isMoving()) {
        moveTime += delta;
      }

      if (entity.isFlashing()) {
        flashTime += delta;

        if (flashTime >= 0.125f) {
          flashTime = 0;
          flashOn = !flashOn;
        }
      }
    }
  }

  @Override
  public void dispose() {
    // Releases a loop still held, for example when the tank is disposed while moving.
    if (moveSound != null) {
      moveSound.dispose();
      moveSound = null;
    }
  }

  @Override
  public void draw(Batch batch, float alpha) {
    Entity entity = getEntity();

    // A destroyed tank draws no sprites, only the optional label.
    if (!entity.isDestroyed()) {
      float x = entity.position.i - entity.size.i / 2.0f;
      float y = entity.position.j - entity.size.j / 2.0f;
      float originX = entity.size.i / 2.0f;
      float originY = entity.size.j / 2.0f;
      float width = entity.size.i;
      float height = entity.size.j;
      // Tank frames are rotated by angle - 90, while the ship and helmet overlays use a rotation
      // of 0.
      float rotation = entity.getAngle() - 90.0f;

      // The tint is recomputed first so both branches below use this frame's flash and ownership
      // state.
      applyTint(alpha);

      TextureRegion frame;

      if (entity.isSpawning()) {
        applyTeamTint(batch);
        frame = spawnAnimation.b(spawnTime);

        batch.draw(frame, x, y, originX, originY, width, height, 1, 1, rotation);
      } else {
        // The tank frame and ship use the computed tint, and the helmet switches to the team tint
        // on top.
        batch.setColor(tint);

        if (frozenImageVisible) {
          frame = getTankAnimation().b(moveTime);

          batch.draw(frame, x, y, originX, originY, width, height, 1, 1, rotation);
        }

        if (entity.isFloating()) {
          batch.draw(shipRegion, x, y, originX, originY, width, height, 1, 1, 0);
        }

        if (entity.isInvulnerability()) {
          applyTeamTint(batch);
          frame = helmetAnimation.b(invulnerableTime);

          batch.draw(frame, x, y, originX, originY, width, height, 1, 1, 0);
        }
      }
    }

    // The label is drawn after the sprites, and is also drawn for destroyed tanks.
    if (isVisualizationEnabled()) {
      drawLabel(batch);
    }
  }
}
