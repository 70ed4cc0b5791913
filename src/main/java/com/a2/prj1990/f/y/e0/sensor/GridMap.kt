package com.a2.prj1990.f.y.e0.sensor

import com.a2.prj1990.board.GridPoint

/**
 * Row-major storage: (x, y) lives at x + y * width, e.g. width 5 puts (2, 3) at index 17. The
 * passed array is stored as is.
 */
open class GridMap<T>(val map: Array<T>, val width: Int, val height: Int) {
  init {
    require(width * height == map.size) { "width ($width) * height ($height) != map.size (${map.size})" }
  }

  val size: Int
    get() {
      return map.size
    }

  /**
   * @return true if [x] >= 0 && [x] < [width] && [y] >= 0 && [y] < [height],
   * otherwise - false
   */
  fun isInsideMap(x: Int, y: Int): Boolean = x >= 0 && x < width && y >= 0 && y < height

  /**
   * @return true, if inside the map.
   */
  fun isInsideMap(point: GridPoint): Boolean = this.isInsideMap(point.x, point.y)

  /**
   * Throws IllegalArgumentException outside the map instead of wrapping into a neighbouring row.
   */
  private fun toIndex(x: Int, y: Int): Int {
    require(this.isInsideMap(x, y)) { "(x, y) must be [0..width), [0..height), buy were ($x, $y)" }

    return x + y * width
  }

  fun fill(value: T) {
    map.fill(value)
  }

  /**
   * Walks column by column, so producer sees x outer and y inner, although storage is row-major.
   */
  fun fill(producer: (x: Int, y: Int) -> T) {
    for (x in 0 until width) {
      for (y in 0 until height) {
        map[x + width * y] = producer(x, y)
      }
    }
  }

  /**
   * Iterate the [GridMap] from up to down, from left to right.
   */
  fun flipYIterate(consumer: (value: T, x: Int, verticallyFlippedY: Int) -> Unit) {
    for (x in 0 until width) {
      for (y in 0 until height) {
        // Y is mirrored: with height 4, stored row 0 is reported as 3.
        consumer(map[x + width * y], x, height - y - 1)
      }
    }
  }

  /**
   * @return the value of the underlying map at [index].
   */
  operator fun get(index: Int) = map[index]

  /**
   * Gets the value of the underlying map at [x], [y].
   */
  operator fun get(x: Int, y: Int): T = getValue(x, y)

  operator fun get(point: GridPoint): T = map[toIndex(point.x, point.y)]

  /**
   * @return value of the underlying map at [x], [y].
   */
  fun getValue(x: Int, y: Int): T = map[toIndex(x, y)]


  /**
   * @return value of the underlying map at [x], [y], or [defaultValue] if outside the map.
   */
  fun getValueOrDefault(x: Int, y: Int, defaultValue: T): T = if (isInsideMap(x, y)) map[x + y * width] else defaultValue


  /**
   * Consume `(x,y)` pairs.
   */
  fun iterate(consumer: (value: T, x: Int, y: Int) -> Unit) {
    for (x in 0 until width) {
      for (y in 0 until height) {
        consumer(map[x + width * y], x, y)
      }
    }
  }

  /**
   * Sets the value at [x] [y] in the map
   */
  operator fun set(x: Int, y: Int, value: T) = setValue(x, y, value)

  /**
   * Sets the value at [index] in the map
   */
  operator fun set(index: Int, value: T) {
    map[index] = value
  }

  operator fun set(point: GridPoint, value: T) {
    map[toIndex(point.x, point.y)] = value
  }

  fun setValue(x: Int, y: Int, value: T) {
    map[toIndex(x, y)] = value
  }

  /**
   * Width and height are mixed in because a 2x3 and a 3x2 map can share the same contents.
   */
  override fun hashCode(): Int {
    return (map.contentHashCode() * 31 + width) * 31 + height
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // An instance of a subclass never equals a plain GridMap.
    if (other?.javaClass != this.javaClass) return false

    other as GridMap<*>

    if (!map.contentEquals(other.map)) return false
    if (width != other.width) return false
    if (height != other.height) return false

    return true
  }

  companion object {
    inline fun <reified T> create(width: Int, height: Int, producer: (x: Int, y: Int) -> T): GridMap<T> {
      require(width >= 0 && height >= 0) { "width, height must be >= 0, but were width: $width, height: $height" }

      val siz = width * height
      val uninitializedArray = arrayOfNulls<T>(size = siz)

      // Every slot is written before the array is returned, so no null is exposed as T.
      @Suppress("UNCHECKED_CAST")
      val arr: Array<T> = uninitializedArray as Array<T>

      // x = i % width, y = i / width; e.g. width 4 and i = 9 give (1, 2). With width 0 the size is
      // 0, so the loop never runs and never divides by zero.
      for (i in 0 until siz) {
        arr[i] = producer(i % width, i / width)
      }

      return GridMap(arr, width, height)
    }

    inline fun <reified T> create(width: Int, height: Int, value: T): GridMap<T> {
      require(width >= 0 && height >= 0) { "width, height must be >= 0, but were width: $width, height: $height" }

      val siz = width * height

      @Suppress("UNCHECKED_CAST")
      val arr = arrayOfNulls<T>(size = siz) as Array<T>

      // Every slot holds the same value instance.
      arr.fill(value)

      return GridMap(arr, width, height)
    }
  }
}
