/*
 * Copies first and second from the TypefaceBuilder source types into the matching pair type, field
 * by field and in the same order.
 */
package stringpairs

import text.TypefaceBuilder.ReversedPairSource
import text.TypefaceBuilder.StringPairSource

fun ReversedPairSource.toReversedPair(): ReversedPair =
    ReversedPair(
       first = this.first,
        second = this.second
    )

fun StringPairSource.toStringPair(): StringPair =
    StringPair(
        first = this.first,
        second = this.second
    )
