/*
 * Chooses a tank move from world sensors by fixed rules. calculate scans each direction's sensor
 * entry and keeps, for each signal, the direction with the highest value (the lowest for friend).
 * It then applies 0.3 priority thresholds and fallbacks to pick one direction, which it returns as
 * a one-hot AiOutput that always fires.
 */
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
     * Ties keep the existing pair, so the earliest direction in map order wins.
     */
    private fun max(pair: Pair<Direction, Double>, direction: Direction, value: Double): Pair<Direction, Double> =
      if (getValue(pair) >= value) pair else direction to value

    /**
     * Keeps the pair only if it is strictly smaller, so on ties the later direction replaces it.
     */
    private fun min(pair: Pair<Direction, Double>, direction: Direction, value: Double): Pair<Direction, Double> =
      if (getValue(pair) < value) pair else direction to value
  }

  override fun calculate(input: ValuesProvider): AiOutput {
    val it = WorldSensors.fromInput(input).toMap().entries.iterator()
    // The sensor map must hold at least one entry, because the first entry seeds every running
    // best.
    val e = it.next()

    var strongestEnemy = e.key to e.value.enemy
    var strongestPowerUp1 = e.key to e.value.powerUp1
    var strongestPowerUp2 = e.key to e.value.powerUp2

    var strongestEnemyStaff = e.key to e.value.enemyStaff
    var weakestFriend = e.key to e.value.friend

    var strongestMyStaff = e.key to e.value.myStaff

    while (it.hasNext()) {
      val e = it.next()
      strongestEnemy = Companion.max(strongestEnemy, e.key, e.value.enemy)
      strongestPowerUp1 = Companion.max(strongestPowerUp1, e.key, e.value.powerUp1)
      strongestPowerUp2 = Companion.max(strongestPowerUp2, e.key, e.value.powerUp2)

      strongestEnemyStaff = Companion.max(strongestEnemyStaff, e.key, e.value.enemyStaff)
      weakestFriend = Companion.min(weakestFriend, e.key, e.value.friend)

      strongestMyStaff = Companion.max(strongestMyStaff, e.key, e.value.myStaff)
    }

    var result = Direction.NONE

    // Strong signals win in a fixed order; otherwise the strongest one, then the weakest of the remaining two.
    if (Companion.getValue(strongestPowerUp1) >= 0.3) {
      result = Companion.getDirection(strongestPowerUp1)

    } else if (Companion.getValue(strongestEnemyStaff) >= 0.3) {
      result = Companion.getDirection(strongestEnemyStaff)

    } else if (Companion.getValue(strongestPowerUp2) >= 0.3) {
      result = Companion.getDirection(strongestPowerUp2)
    } else {

      // Reached only when powerUp1, enemyStaff and powerUp2 are all below 0.3; on ties enemy wins,
      // being listed first.
      val max =
        listOf(strongestEnemy, strongestPowerUp1, strongestPowerUp2, strongestEnemyStaff).maxBy { Companion.getValue(it) }!!

      if (Companion.getValue(max) != 0.0) {
        result = Companion.getDirection(max)

      } else {
        // Example: friend 0.0 and myStaff 0.4 give a minimum of 0.0, so the result stays NONE.
        val min = listOf(weakestFriend, strongestMyStaff).minBy { Companion.getValue(it) }!!

        if (Companion.getValue(min) != 0.0) {
          result = Companion.getDirection(min)
        }
      }
    }

    return AiOutput.toVector(result, true)
  }
}
