/*
 * Checks a comparator that orders audio devices by their class's index in a given priority list,
 * and a registry of closeables.
 */
package audio

import closeables.CloseableRegistry
import com.twilio.audioswitch.AudioDevice
import java.io.Closeable
import org.junit.Assert.assertEquals
import org.junit.Test

class DeviceOrderComparatorTest {
    @Test
    fun devicesSortByTheirClassesPlaceInThePriorities() {
        val comparator = DeviceOrderComparator(listOf(AudioDevice.WiredHeadset::class.java, AudioDevice.Speakerphone::class.java, AudioDevice.Earpiece::class.java))
        // Null sorts first, then devices in the order of the class list above. The cast lets the
        // comparator sort a list that holds null.
        val sorted = listOf(AudioDevice.Earpiece(), null, AudioDevice.Speakerphone(), AudioDevice.WiredHeadset()).sortedWith(comparator as Comparator<AudioDevice?>)
        assertEquals(listOf(null, AudioDevice.WiredHeadset(), AudioDevice.Speakerphone(), AudioDevice.Earpiece()), sorted)
        // Two devices of the same class compare equal.
        assertEquals(0, comparator.compare(AudioDevice.Earpiece(), AudioDevice.Earpiece()))
    }

    @Test
    fun registryClosesWhatItHoldsOnceAndLateOnesAtOnce() {
        var closes = 0
        val counted = Closeable { closes++ }
        val registry = CloseableRegistry()
        registry.register(counted)
        registry.register(counted)
        registry.registerKeyed("k", Closeable { closes += 10 })
        registry.close()
        // The same closeable registered twice closes only once (1), and the keyed one adds 10,
        // giving 11.
        assertEquals(11, closes)
        // A second close changes nothing, and a closeable registered after close is closed at
        // once, bringing the count to 12.
        registry.close()
        assertEquals(11, closes)
        registry.register(counted)
        assertEquals(12, closes)
    }
}
