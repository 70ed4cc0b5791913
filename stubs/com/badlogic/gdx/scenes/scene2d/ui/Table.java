// Stand-in for libGDX scene2d.ui Table under its real name (g is the obfuscated name). Plain:
// nothing is drawn, but the layout is real: rows top to bottom, columns left to right, each cell
// at its preferred size plus padding, spare space to the expanding columns and rows, fill, align,
// colspan and uniform as the cells say.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.utils.Array;

/** Table: lays its children out in a grid of cells. */
public class Table extends k {
  private final Array<Cell> cells = new Array<>();
  private final Cell<b.a.a.v.a.b_2> cellDefaults = new Cell<>();
  private float padTop, padLeft, padBottom, padRight;
  private int align = 1;

  private boolean sizeInvalid = true;
  private int columns, rows;
  private float[] columnMinWidth, columnPrefWidth, rowMinHeight, rowPrefHeight;
  private float[] expandWidth, expandHeight;
  private float tableMinWidth, tableMinHeight, tablePrefWidth, tablePrefHeight;

  public Table() {
  }

  /** add(actor): a new cell holding the actor, at the end of the current row. */
  @SuppressWarnings("unchecked")
  public <T extends b.a.a.v.a.b_2> Cell<T> y2(T actor) {
    Cell<T> cell = new Cell<>();
    cell.table = this;
    cell.set(cellDefaults);
    cells.add(cell);
    if (actor != null) {
      cell.E(actor);
    }
    invalidate();
    return cell;
  }

  /** add(): a new empty cell. */
  public Cell x2() {
    return y2(null);
  }

  /** row(): the next cell starts a new row (no empty rows are made). */
  void row() {
    if (cells.size > 0) {
      cells.peek().endRow = true;
      invalidate();
    }
  }

  /** defaults: the cell whose settings every cell added afterwards starts with. */
  public Cell I2() {
    return cellDefaults;
  }

  /** getCells: the live list of cells, in the order they were added. */
  public com.badlogic.gdx.utils.a_2<Cell> O2() {
    return cells;
  }

  /** pad(float) on all four sides */
  public Table V2(float pad) {
    padTop = padLeft = padBottom = padRight = pad;
    invalidate();
    return this;
  }

  /** pad(float), under the name StatsWindow uses. */
  public Table B2(float pad) {
    return V2(pad);
  }

  /** padBottom */
  public Table X2(float pad) {
    padBottom = pad;
    invalidate();
    return this;
  }

  /** padLeft */
  public Table Y2(float pad) {
    padLeft = pad;
    invalidate();
    return this;
  }

  private Table align(int horizontal, int vertical) {
    align = horizontal | vertical;
    invalidate();
    return this;
  }

  /** bottom: the cells keep to the bottom (the horizontal alignment stays). */
  public Table C2() {
    return align(align & (8 | 16), 4);
  }

  /** center */
  public Table D2() {
    return align(1, 0);
  }

  /** left: the cells keep to the left (the vertical alignment stays). */
  public Table T2() {
    return align(8, align & (2 | 4));
  }

  /** top: the cells keep to the top (the horizontal alignment stays). */
  public Table c3() {
    return align(align & (8 | 16), 2);
  }

  /** removeActorAt: the actor's cell stays, empty. */
  @Override
  public b.a.a.v.a.b_2 p2(int index, boolean unfocus) {
    b.a.a.v.a.b_2 actor = super.p2(index, unfocus);
    for (int n = 0; n < cells.size; n++) {
      if (cells.get(n).actor == actor) {
        cells.get(n).actor = null;
      }
    }
    return actor;
  }

  /** clear: removes every child and every cell. */
  @Override
  public void R0() {
    for (int n = 0; n < cells.size; n++) {
      cells.get(n).table = null;
      cells.get(n).actor = null;
    }
    cells.clear();
    super.R0();
    invalidate();
  }

  @Override
  public void invalidate() {
    super.invalidate();
    sizeInvalid = true;
  }

  @Override
  public float getMinWidth() {
    computeSize();
    return tableMinWidth;
  }

  @Override
  public float getMinHeight() {
    computeSize();
    return tableMinHeight;
  }

  /** getPrefWidth */
  @Override
  public float B() {
    computeSize();
    return tablePrefWidth;
  }

  /** getPrefHeight */
  @Override
  public float L() {
    computeSize();
    return tablePrefHeight;
  }

  private static float sum(float[] values, int from, int count) {
    float total = 0;
    for (int n = from; n < from + count && n < values.length; n++) {
      total += values[n];
    }
    return total;
  }

  /** Spreads an amount missing from a spanned range equally over its columns or rows. */
  private static void spread(float[] values, int from, int count, float needed) {
    float missing = needed - sum(values, from, count);
    if (missing > 0) {
      for (int n = from; n < from + count; n++) {
        values[n] += missing / count;
      }
    }
  }

  private void computeSize() {
    if (!sizeInvalid) {
      return;
    }
    sizeInvalid = false;
    int column = 0;
    int row = 0;
    columns = 0;
    for (int n = 0; n < cells.size; n++) {
      Cell c = cells.get(n);
      c.column = column;
      c.row = row;
      column += c.colspan;
      if (c.endRow) {
        columns = Math.max(columns, column);
        column = 0;
        row++;
      }
    }
    if (column > 0) {
      columns = Math.max(columns, column);
      row++;
    }
    rows = row;
    columnMinWidth = new float[columns];
    columnPrefWidth = new float[columns];
    expandWidth = new float[columns];
    rowMinHeight = new float[rows];
    rowPrefHeight = new float[rows];
    expandHeight = new float[rows];

    for (int pass = 0; pass < 2; pass++) {
      // Single-column cells first, then the spanning ones take what they still miss.
      for (int n = 0; n < cells.size; n++) {
        Cell c = cells.get(n);
        boolean spans = c.colspan > 1;
        if (spans != (pass == 1)) {
          continue;
        }
        float hpad = c.padLeft + c.padRight;
        float vpad = c.padTop + c.padBottom;
        float minW = c.actorMinWidth();
        float minH = c.actorMinHeight();
        float prefW = clamp(c.actorPrefWidth(), minW, c.actorMaxWidth());
        float prefH = clamp(c.actorPrefHeight(), minH, c.actorMaxHeight());
        if (pass == 0) {
          columnMinWidth[c.column] = Math.max(columnMinWidth[c.column], minW + hpad);
          columnPrefWidth[c.column] = Math.max(columnPrefWidth[c.column], prefW + hpad);
          if (c.expandX > 0) {
            expandWidth[c.column] = Math.max(expandWidth[c.column], c.expandX);
          }
        } else {
          spread(columnMinWidth, c.column, c.colspan, minW + hpad);
          spread(columnPrefWidth, c.column, c.colspan, prefW + hpad);
          if (c.expandX > 0 && sum(expandWidth, c.column, c.colspan) == 0) {
            for (int col = c.column; col < c.column + c.colspan; col++) {
              expandWidth[col] = c.expandX;
            }
          }
        }
        rowMinHeight[c.row] = Math.max(rowMinHeight[c.row], minH + vpad);
        rowPrefHeight[c.row] = Math.max(rowPrefHeight[c.row], prefH + vpad);
        if (c.expandY > 0) {
          expandHeight[c.row] = Math.max(expandHeight[c.row], c.expandY);
        }
      }
    }

    // Uniform cells all take the largest size among them.
    float uniformMinW = 0, uniformPrefW = 0, uniformMinH = 0, uniformPrefH = 0;
    for (int n = 0; n < cells.size; n++) {
      Cell c = cells.get(n);
      if (c.uniformX && c.colspan == 1) {
        uniformMinW = Math.max(uniformMinW, columnMinWidth[c.column]);
        uniformPrefW = Math.max(uniformPrefW, columnPrefWidth[c.column]);
      }
      if (c.uniformY) {
        uniformMinH = Math.max(uniformMinH, rowMinHeight[c.row]);
        uniformPrefH = Math.max(uniformPrefH, rowPrefHeight[c.row]);
      }
    }
    for (int n = 0; n < cells.size; n++) {
      Cell c = cells.get(n);
      if (c.uniformX && c.colspan == 1) {
        columnMinWidth[c.column] = uniformMinW;
        columnPrefWidth[c.column] = uniformPrefW;
      }
      if (c.uniformY) {
        rowMinHeight[c.row] = uniformMinH;
        rowPrefHeight[c.row] = uniformPrefH;
      }
    }

    float hpad = padLeft + padRight;
    float vpad = padTop + padBottom;
    tableMinWidth = sum(columnMinWidth, 0, columns) + hpad;
    tableMinHeight = sum(rowMinHeight, 0, rows) + vpad;
    tablePrefWidth = Math.max(sum(columnPrefWidth, 0, columns) + hpad, tableMinWidth);
    tablePrefHeight = Math.max(sum(rowPrefHeight, 0, rows) + vpad, tableMinHeight);
  }

  private static float clamp(float pref, float min, float max) {
    if (pref < min) {
      pref = min;
    }
    return max > 0 && pref > max ? max : pref;
  }

  /** The sizes of the columns (or rows) for the space there is, spare space to the expanding. */
  private static float[] share(float[] min, float[] pref, float[] expand, float space) {
    int count = min.length;
    float totalMin = sum(min, 0, count);
    float totalPref = sum(pref, 0, count);
    float[] sizes = new float[count];
    for (int n = 0; n < count; n++) {
      if (space >= totalPref) {
        sizes[n] = pref[n];
      } else if (space <= totalMin || totalPref == totalMin) {
        sizes[n] = min[n];
      } else {
        sizes[n] = min[n] + (pref[n] - min[n]) * (space - totalMin) / (totalPref - totalMin);
      }
    }
    float extra = space - sum(sizes, 0, count);
    float totalExpand = sum(expand, 0, count);
    if (extra > 0 && totalExpand > 0) {
      for (int n = 0; n < count; n++) {
        sizes[n] += extra * expand[n] / totalExpand;
      }
    }
    return sizes;
  }

  /** layout: places each cell's actor. */
  @Override
  public void v2() {
    computeSize();
    float layoutWidth = m1() - padLeft - padRight;
    float layoutHeight = b1() - padTop - padBottom;
    float[] columnWidth = share(columnMinWidth, columnPrefWidth, expandWidth, layoutWidth);
    float[] rowHeight = share(rowMinHeight, rowPrefHeight, expandHeight, layoutHeight);
    float contentWidth = sum(columnWidth, 0, columns);
    float contentHeight = sum(rowHeight, 0, rows);
    float left = padLeft + Layouts.alignX(align, layoutWidth, contentWidth);
    float top = padBottom + Layouts.alignY(align, layoutHeight, contentHeight) + contentHeight;
    for (int n = 0; n < cells.size; n++) {
      Cell c = cells.get(n);
      if (c.actor == null || c.actor.f1() != this) {
        continue;
      }
      float cellX = left + sum(columnWidth, 0, c.column);
      float cellTop = top - sum(rowHeight, 0, c.row);
      float areaWidth = sum(columnWidth, c.column, c.colspan) - c.padLeft - c.padRight;
      float areaHeight = rowHeight[c.row] - c.padTop - c.padBottom;
      float width = size(c.fillX, areaWidth, c.actorMinWidth(), c.actorPrefWidth(), c.actorMaxWidth());
      float height = size(c.fillY, areaHeight, c.actorMinHeight(), c.actorPrefHeight(), c.actorMaxHeight());
      float x = cellX + c.padLeft + Layouts.alignX(c.align, areaWidth, width);
      float y = cellTop - c.padTop - areaHeight + Layouts.alignY(c.align, areaHeight, height);
      Layouts.place(c.actor, x, y, width, height);
    }
  }

  /** An actor's size in a cell's area: filled, or its preferred size if that fits. */
  static float size(float fill, float area, float min, float pref, float max) {
    float size = fill > 0 ? area * fill : Math.min(pref, area);
    size = Math.max(size, min);
    return max > 0 && size > max ? max : size;
  }
}
