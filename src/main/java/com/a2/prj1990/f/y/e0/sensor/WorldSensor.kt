/*
 * Holds seven sensor readings for one direction and flattens them into a seven-value array in
 * declaration order.
 */
package com.a2.prj1990.f.y.e0.sensor

import com.fasterxml.jackson.annotation.JsonAutoDetect

@JsonAutoDetect
data class WorldSensor(
  val enemy: Double,
  val friend: Double,
  val powerUp1: Double,
  val powerUp2: Double,
  val bullet: Double,
  val myStaff: Double,
  val enemyStaff: Double
) {
  fun toArray(): DoubleArray {
    return doubleArrayOf(enemy, friend, powerUp1, powerUp2, bullet, myStaff, enemyStaff)
  }
}
