package audio

import com.twilio.audioswitch.a_2

internal class DeviceOrderComparator(
    private val priorities: List<Class<*>>,
) : Comparator<a_2> {
    /**
     * Compares two devices by the position of their classes in [priorities].
     * The class found first in [priorities] is the winner.
     */
    override fun compare(
        first: a_2?,
        second: a_2?,
    ): Int {
        return when {
            first == null && second == null -> 0
            first == null -> -1
            second == null -> +1
            else -> {
                val firstClass = first::class.java
                val secondClass = second::class.java
                if (firstClass == secondClass) return 0
                val maxPriorityClass = priorities.firstOrNull { priority ->
                    priority == firstClass || priority == secondClass
                }
                if (maxPriorityClass == firstClass) -1 else +1
            }
        }
    }
}
