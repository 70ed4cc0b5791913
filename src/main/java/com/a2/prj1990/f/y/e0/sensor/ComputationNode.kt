/*
 * A grid point with a length and an Encounter; x and y read the point.
 */
package com.a2.prj1990.f.y.e0.sensor

import com.a2.prj1990.board.GridPoint

data class ComputationNode(val point: GridPoint, val length: Int, val encounter: Encounter) {
  val x: Int
    get() = point.x

  val y: Int
    get() = point.y
}
