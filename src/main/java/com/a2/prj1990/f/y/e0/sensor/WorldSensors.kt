/*
 * Groups the sensor readings for the left, right, up and down directions and converts them to and
 * from one flat sequence of values. toArray hands the four seven-value arrays to joinArrays in
 * left, right, up, down order, and fromInput reads the sensors back at offsets 0, 7, 14 and 21 in
 * that same order, so the two must change together.
 */
package com.a2.prj1990.f.y.e0.sensor

import com.a2.prj1990.board.Direction
import com.a2.prj1990.f.y.e0.sensor.DoubleArraysKt.joinArrays

data class WorldSensors(
  val left: WorldSensor,
  val right: WorldSensor,
  val up: WorldSensor,
  val down: WorldSensor
) {
  fun toArray() = joinArrays(left.toArray(), right.toArray(), up.toArray(), down.toArray())
  fun toInput() = DoubleValues(*toArray())
  fun toMap() = mapOf(Direction.LEFT to left, Direction.RIGHT to right, Direction.UP to up, Direction.DOWN to down)

  companion object {
    // Each sensor occupies seven consecutive values starting at index i.
    private fun fromInput(input: DoubleArray, i: Int) = WorldSensor(
      enemy = input[i],
      friend = input[i + 1],
      powerUp1 = input[i + 2],
      powerUp2 = input[i + 3],
      bullet = input[i + 4],
      myStaff = input[i + 5],
      enemyStaff = input[i + 6]
    )

    // The buffer needs at least 28 values; a shorter one throws ArrayIndexOutOfBoundsException,
    // and values past index 27 are ignored.
    fun fromInput(input: ValuesProvider): WorldSensors {
      val buffer = input.values
      return WorldSensors(
          fromInput(buffer, 0),
          fromInput(buffer, 7),
          fromInput(buffer, 14),
          fromInput(buffer, 21)
      )
    }
  }
}
