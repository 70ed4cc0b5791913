package com.a2.prj1990.controller.tank.ai

import com.a2.prj1990.board.Direction
import com.a2.prj1990.ai.controller.MovableTank
import com.a2.prj1990.f.y.e0.sensor.ValuesProvider
import com.a2.prj1990.f.y.e0.sensor.WorldSensors

class ProcedureAiController(tankController: MovableTank) : SensorBasedAi(tankController, "procedure-ai-controller") {
  companion object {
    private fun getDirection(pair: Pair<Direction, Double>): Direction = pair.first

    private fun getValue(pair: Pair<Direction, Double>): Double = pair.second

    /**
     * On a tie the held pair is kept, so the earliest direction wins.
     */
    private fun max(pair: Pair<Direction, Double>, direction: Direction, value: Double): Pair<Direction, Double> =
      if (getValue(pair) >= value) pair else direction to value

    /**
     * On a tie the new direction replaces the held one, so the latest direction wins.
     */
    private fun min(pair: Pair<Direction, Double>, direction: Direction, value: Double): Pair<Direction, Double> =
      if (getValue(pair) < value) pair else direction to value
  }

  override fun calculate(input: ValuesProvider): AiOutput {
    // The sensor map must hold at least one entry; next() throws on an empty one.
    val it = WorldSensors.fromInput(input).toMap().entries.iterator()
    val e = it.next()

    var max50 = e.key to e.value.enemy
    var max75 = e.key to e.value.powerUp1
    var max90 = e.key to e.value.powerUp2

    var max100 = e.key to e.value.enemyStaff
    var min100 = e.key to e.value.friend

    var max110 = e.key to e.value.myStaff

    while (it.hasNext()) {
      val e = it.next()
      max50 = Companion.max(max50, e.key, e.value.enemy)
      max75 = Companion.max(max75, e.key, e.value.powerUp1)
      max90 = Companion.max(max90, e.key, e.value.powerUp2)

      max100 = Companion.max(max100, e.key, e.value.enemyStaff)
      min100 = Companion.min(min100, e.key, e.value.friend)

      max110 = Companion.max(max110, e.key, e.value.myStaff)
    }

    // Stays NONE when every fallback value is exactly zero.
    var result = Direction.NONE

    // Strong signals win in a fixed order; otherwise the strongest one, then the weakest of the remaining two.
    if (Companion.getValue(max75) >= 0.3) {
      result = Companion.getDirection(max75)

    } else if (Companion.getValue(max100) >= 0.3) {
      result = Companion.getDirection(max100)

    } else if (Companion.getValue(max90) >= 0.3) {
      result = Companion.getDirection(max90)
    } else {

      val max =
        listOf(max50, max75, max90, max100).maxBy { Companion.getValue(it) }!!

      // Only an exact 0.0 falls through; negative values are still chosen.
      if (Companion.getValue(max) != 0.0) {
        result = Companion.getDirection(max)

      } else {
        val min = listOf(min100, max110).minBy { Companion.getValue(it) }!!

        if (Companion.getValue(min) != 0.0) {
          result = Companion.getDirection(min)
        }
      }
    }

    // Fire is always requested, whatever direction was picked.
    return AiOutput.toVector(result, true)
  }
}
