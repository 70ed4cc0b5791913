/*
 * Wraps a five-value tank command: indices 0–3 score left, right, up and down, and index 4 scores
 * firing. toVector builds a one-hot vector from a direction and a fire flag. toDirection and
 * isFired turn the scores back into a command.
 */
package com.a2.prj1990.controller.tank.ai

import com.a2.prj1990.board.Direction

class AiOutput(output: DoubleArray) {
  val output: DoubleArray

  val left: Double
    get() = output[0]

  val right: Double
    get() = output[1]

  val up: Double
    get() = output[2]

  val down: Double
    get() = output[3]

  val fire: Double
    get() = output[4]

  /**
   * The test is strictly above 0.5, so a fire value of exactly 0.5 does not fire.
   */
  val isFired: Boolean
    get() = fire > THRESHOLD

  fun copyOutput(): DoubleArray = output.copyOf()

  init {
    require(output.size == 5) { "The size of output must be 5, bat was ${output.size}" }
    this.output = output.copyOf()
  }

  companion object {
    private const val THRESHOLD = 0.5

    private fun toValue(b: Boolean): Double = if (b) 1.0 else 0.0

    fun toVector(direction: Direction, isFired: Boolean): AiOutput {
      val outputs = DoubleArray(5)
      outputs[0] = toValue(direction == Direction.LEFT)
      outputs[1] = toValue(direction == Direction.RIGHT)
      outputs[2] = toValue(direction == Direction.UP)
      outputs[3] = toValue(direction == Direction.DOWN)
      outputs[4] = toValue(isFired)

      return AiOutput(outputs)
    }
  }

  fun toDirection(): Direction {
    // On ties the lower index wins, so [0.2, 0.7, 0.7, 0.1, x] gives RIGHT.
    val maxDirection = output.asSequence()
      .take(4)
      .withIndex()
      .maxBy { e -> e.value }!!

    // A best score of exactly 0.5 still picks a direction; if all four are below 0.5 the tank
    // stands still.
    return if (maxDirection.value < THRESHOLD) {
      Direction.NONE
    } else {
      when (maxDirection.index) {
        0 -> Direction.LEFT
        1 -> Direction.RIGHT
        2 -> Direction.UP
        3 -> Direction.DOWN
        else -> {
          throw IllegalStateException("Unsupported direction index: ${maxDirection.index}")
        }
      }
    }
  }

  fun asPair(): Pair<Direction, Boolean> = Pair(this.toDirection(), this.isFired)
}
