/*
 * Checks two pair converters: toStringPair on a StringPairSource of "a" and "b" must equal new
 * StringPair("a", "b"), and toReversedPair on a ReversedPairSource of the same letters must print
 * as "ab".
 */
package stringpairs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import text.TypefaceBuilder;

public class PairConvertersTest {
    @Test
    public void pairSourcesConvertToEqualPairs() {
        StringPair pair = PairConvertersKt.toStringPair(new TypefaceBuilder.StringPairSource("a", "b"));
        assertEquals(new StringPair("a", "b"), pair);
        assertEquals("ab", PairConvertersKt.toReversedPair(new TypefaceBuilder.ReversedPairSource("a", "b")).toString());
    }
}
