/*
 * Holds passability, cost, point nodes and a point range as plain data.
 */
package com.a2.prj1990.f.y.e0.sensor

import com.a2.prj1990.board.PointRange

data class Encounter(val passable: Boolean, val cost: Int, val nodes: List<PointNode>, val range: PointRange)
