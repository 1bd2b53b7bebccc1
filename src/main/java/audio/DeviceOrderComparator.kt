package audio

import com.twilio.audioswitch.AudioDevice

internal class DeviceOrderComparator(
    private val priorities: List<Class<*>>,
) : Comparator<AudioDevice> {
    /**
     * Compares two devices by the position of their classes in [priorities].
     * The class found first in [priorities] is the winner.
     */
    override fun compare(
        first: AudioDevice?,
        second: AudioDevice?,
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
