/*
 * Provides a zoomable, pannable editing view over an EditableAvatar's working grid. Input arrives
 * as GestureHandler callbacks from a pinch or single-touch gesture object, chosen by device type.
 * Pan and pinch change panX, panY and zoom. Drag callbacks are converted to grid coordinates by
 * toAvatarCoords and forwarded to the current StrokeListener, which writes into the model. Drawing
 * swaps in a transform that centers the grid on the widget, scales it by zoom and offsets it by
 * the pan, draws the cells and then the grid lines, and restores the previous transform. Layout
 * recomputes the zoom limits from the widget size.
 */
package com.a2.prj1990.client.widget.preview.editor;

import b.a.a.v.a.b_2;
import b.a.a.v.a.d_2;

import com.a2.prj1990.client.widget.p0.c.gesture.Finishable;
import com.a2.prj1990.client.widget.p0.c.gesture.GestureHandler;
import com.a2.prj1990.client.widget.p0.c.gesture.PinchGesture;
import com.a2.prj1990.client.widget.p0.c.gesture.SingleTouchGesture;
import com.a2.prj1990.avatar.Palette;
import com.a2.prj1990.avatar.PixelGrid;
import com.a2.prj1990.util.functional.Combiner;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.j;

import java.util.Objects;

@SuppressWarnings("PMD.GodClass") // presentation layer glue
public class AvatarCanvas extends j implements GestureHandler {
  private final EditableAvatar controller;
  private final TextureRegion gridRegion;
  private final Finishable gestureListener;
  private StrokeListener strokeListener;
  /**
   * Pan is in grid cells and is applied after centering, so a pan of 0 keeps the grid centered.
   */
  private float panX;
  private float panY;
  /**
   * Zoom is screen units per grid cell, and fitZoom is the zoom at which the whole grid fits the
   * widget; layout recomputes all three limits.
   */
  private float minZoom;
  private float maxZoom;
  private float fitZoom;
  private float zoom;
  /**
   * This stays true until the first pinch, so each layout snaps the zoom to fit until the user has
   * zoomed.
   */
  private boolean fitOnLayout;



  /**
   * Creates canvas.
   *
   * @param controller the model controller
   */
  public AvatarCanvas(EditableAvatar controller) {
    Objects.requireNonNull(controller, "avatarEditorController cannot be null");
    this.controller = controller;
    GameManager gm = GameManager.current();
    this.gridRegion = gm.getAssets().r("atlas/project1990.atlas", TextureAtlas.class).d("white");
    this.panX = 0;
    this.panY = 0;
    this.minZoom = 0.1f;
    this.maxZoom = 1;
    this.fitZoom = 1;
    this.zoom = 1;
    this.fitOnLayout = true;
    gestureListener = gm.getPlatformSupport().isTouchDevice() ?
        new PinchGesture(this) :
        new SingleTouchGesture(this);
    P0((d_2) gestureListener);
    // The starting brush uses color index 0, which matches the swatch that PaletteGrid selects
    // first.
    Brush brush = new Brush((byte) 0);
    this.strokeListener = new BrushStroke(controller, brush);
  }

  /**
   * The bounds are plus and minus half the grid size, for example -8 and 8 for a grid 16 cells
   * wide.
   */
  private void clampPan() {
    PixelGrid avatar = controller.getWorkingAvatar();
    float w = avatar.getWidth();
    float h = avatar.getHeight();
    panX = MathUtils.c(panX, -w * 0.5f, w * 0.5f);
    panY = MathUtils.c(panY, -h * 0.5f, h * 0.5f);
  }

  private void clampZoom() {
    zoom = MathUtils.c(zoom, minZoom, maxZoom);
  }

  private void drawContent(Batch batch, float parentAlpha) {
    drawPixels(batch, parentAlpha);
    drawGrid(batch, parentAlpha);
  }

  /**
   * Draws width + 1 vertical and height + 1 horizontal lines at the integer cell borders. Their
   * thickness is z = 1 / zoom grid units, so on screen they stay about one unit thick: at zoom 8
   * they are 0.125 cells thick. Each line is offset back by half its thickness, which centers it
   * on the border.
   */
  private void drawGrid(Batch batch, float parentAlpha) {
    // The arguments are white at one fifth of the parent alpha.
    batch.j0(1.0f, 1.0f, 1.0f, parentAlpha * 0.2f);
    PixelGrid avatar = controller.getWorkingAvatar();
    int width = avatar.getWidth();
    int height = avatar.getHeight();

    float gw = 0.5f;
    float ghx = height;
    float ghy = 0.5f;
    final float z = 1 / zoom;
    float gww = z * gw;
    float ghh = z * ghy;
    for (int x = 0; x <= width; x++) {
      batch.l0(gridRegion, x - gww, 0, z, ghx);
    }
    for (int y = 0; y <= height; y++) {
      batch.l0(gridRegion, 0, y - ghh, width, z);
    }

  }

  private void drawPixels(Batch batch, float parentAlpha) {
    Palette palette = controller.getPalette();
    controller.getWorkingAvatar()
        .iterate(
            (x, y, entryIndex) -> drawPixel(palette, parentAlpha, batch, x, y, entryIndex));
  }

  private void drawPixel(Palette palette, float parentAlpha, Batch batch, int x, int y,
      byte entryIndex) {
    // The palette color goes through e() before its M is overwritten below.
    final Color color = palette.getColor(entryIndex).e();

    color.M = parentAlpha;
    batch.H(color);
    // Each cell is a 1x1 rectangle in grid units, because the transform already applies zoom and
    // pan.
    batch.l0(gridRegion, x, y, 1, 1);
  }

  /**
   * The pivot translation, the zoom scale, the negative half-size and the pan are composed in that
   * order. A grid point p therefore lands at pivot + zoom * (p - size / 2 + pan). For example, on
   * a grid 16 cells wide at zoom 10 with no pan, cell 0 lands 80 units left of the pivot. Changing
   * the order would change whether the pan is measured in cells or in screen units.
   */
  private void applyTransform(Batch batch) {
    final PixelGrid avatar = controller.getWorkingAvatar();
    Matrix4 viewProjection = new Matrix4(batch.Q());
    final float pivotX = o1(1);
    final float pivotY = q1(1);
    viewProjection.z(pivotX, pivotY, 0);
    float scale = zoom;
    viewProjection.l(scale, scale, 1);
    float ancorX = avatar.getWidth() * -0.5f;
    float ancorY = avatar.getHeight() * -0.5f;
    viewProjection.z(ancorX, ancorY, 0);
    float panX = this.panX;
    float panY = this.panY;
    viewProjection.z(panX, panY, 0);
    batch.a0(viewProjection);
  }

  /**
   * Inverts the mapping in applyTransform. vx and vy are where the grid origin lands. The point is
   * shifted by n1() and p1(), moved relative to that origin, and divided by zoom. For example,
   * with pivot 100, a grid 16 cells wide, zoom 10 and no pan, vx is 20. A point at 60 with no
   * shift then gives (60 - 20) / 10 = 4, which is cell 4.
   */
  private Vector2 toAvatarCoords(float x, float y) {
    PixelGrid avatar = controller.getWorkingAvatar();
    int ww = avatar.getWidth();
    int wh = avatar.getHeight();
    float vx = o1(1) - ww * zoom * 0.5f + panX * zoom;
    float vy = q1(1) - wh * zoom * 0.5f + panY * zoom;
    Vector2 point = new Vector2(x, y);
    point.i += n1();
    point.j += p1();
    point.i -= vx;
    point.j -= vy;
    point.i /= zoom;
    point.j /= zoom;
    return point;
  }

  @Override
  public void pan(float dx, float dy) {
    // Dividing by zoom turns a screen delta into cells, so a delta of 20 at zoom 10 moves the pan
    // by 2 cells.
    panX += dx / zoom;
    panY += dy / zoom;
    clampPan();
  }

  @Override
  public void M0(float amountY) {
    super.M0(amountY);
    gestureListener.scrolled(amountY);
  }

  @Override
  public void pinch(float x, float y, float factor, boolean multiply) {
    // The multiply flag chooses whether the factor scales the zoom or is added to it.
    Combiner combiner = multiply
        ? (current, amount) -> (Float) current * (Float) amount
        : (current, amount) -> (Float) current + (Float) amount;
    // After any pinch, later layouts keep the user's zoom instead of refitting.
    fitOnLayout = false;
    b_2 actor = s1(x, y, false);
    // Only when the point hits this canvas is the pan corrected, using the grid positions under
    // the point before and after the zoom change.
    if (actor == this) {
      Vector2 previous = this.toAvatarCoords(x, y);
      zoom = (Float) combiner.apply(zoom, factor);
      clampZoom();
      Vector2 move = this.toAvatarCoords(x, y);
      previous.u(move);
      panX -= previous.i;
      panY -= previous.j;
    } else {
      zoom = (Float) combiner.apply(zoom, factor);
      clampZoom();
    }
    clampPan();
  }

  /**
   * Sets fitZoom to the smaller of the two width and height ratios. For example, a 320x480 widget
   * showing a 16x16 grid gives fitZoom 20, minZoom 15 and maxZoom 320 / 6, about 53.3. When the
   * size is too small, the limits fall back to 0.1 and 1 with fitZoom 1. Zoom is clamped into the
   * new limits in either case.
   */
  @Override
  public void a2() {
    super.a2();
    PixelGrid avatar = controller.getWorkingAvatar();
    float w = avatar.getWidth();
    float h = avatar.getHeight();
    float width = m1();
    float height = b1();
    if (width > 0.1f && height > 1f) {
      fitZoom = Math.min(width / w, height / h);
      minZoom = fitZoom * 0.75f;
      maxZoom = Math.min(width, height) / 6;
    } else {
      minZoom = 0.1f;
      maxZoom = 1f;
      fitZoom = 1f;
    }
    if (fitOnLayout) {
      zoom = fitZoom;
    }
    clampZoom();
  }

  /**
   * Ending a drag reports strokeDragged with the final grid position.
   */
  @Override
  public void release(float fingerX, float fingerY) {
    Vector2 point = this.toAvatarCoords(fingerX, fingerY);
    StrokeListener current = strokeListener;
    if (current != null) {
      current.strokeDragged(point.i, point.j);
    }
  }

  @Override
  public void drag(float fingerX, float fingerY) {
    Vector2 point = this.toAvatarCoords(fingerX, fingerY);
    StrokeListener current = strokeListener;
    if (current != null) {
      current.strokeMoved(point.i, point.j);
    }
  }

  /**
   * Returns false when no stroke listener is set; otherwise returns the listener's answer.
   */
  @Override
  public boolean startDrag(float fingerX, float fingerY) {
    Vector2 point = this.toAvatarCoords(fingerX, fingerY);
    boolean result = false;
    StrokeListener current = strokeListener;
    if (current != null) {
      result = current.strokeBegan(point.i, point.j);
    }
    return result;
  }

  @Override
  public void i(Batch batch, final float parentAlpha) {
    X();
    // The prior transform is copied so it can be restored after this widget draws under its own
    // transform.
    Matrix4 oldTransform = new Matrix4(batch.Q());
    try {
      // Flushing before the transform changes keeps draws that are already queued under the old
      // transform.
      batch.flush();
      U0();
      applyTransform(batch);
      drawContent(batch, parentAlpha);
      batch.a0(oldTransform);
    } finally {
      batch.flush();
      W0();
      batch.a0(oldTransform);
    }
  }

  /**
   * The gesture is finished first, and then a new BrushStroke holding its own copy of the brush
   * replaces the old stroke.
   */
  public void setBrush(Brush brush) {
    gestureListener.finish();
    strokeListener = new BrushStroke(controller, brush);
  }

  @Override
  public void beginGesture() {
    j1().S0(this);
  }
}
