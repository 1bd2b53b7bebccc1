/*
 * Sealed root that both StringPair and ReversedPair extend.
 */
package stringpairs

sealed class PairBase
