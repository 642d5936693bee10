// Stand-in for the host platform: helpers of usage statistics.
package com.intellij.internal.statistic.utils

object StatisticsUtil {
  /**
   * The bucket of a count among ascending steps: the largest step not above it, with "+" when the next step is more than one
   * above ("5+" for 7 with steps 1..5, 10), "<first" below the first step.
   */
  fun getCountingStepName(value: Int, steps: List<Int>): String {
    if (steps.isEmpty() || value < steps[0]) return "<" + (steps.firstOrNull() ?: 0)
    val index = steps.indexOfLast { it <= value }
    val step = steps[index]
    val last = index == steps.size - 1
    return if (last || steps[index + 1] > step + 1) "$step+" else step.toString()
  }
}
