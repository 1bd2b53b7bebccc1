package text

// The string pairs that stringpairs converts from
class TypefaceBuilder {
    class ReversedPairSource(val first: String, val second: String)

    class StringPairSource(val first: String, val second: String)
}
