/*
 * Holds two regex patterns and two colors, each compiled or parsed from a decoded string the first
 * time it is read. containsMatch reports whether any part of the given text matches the first
 * pattern.
 */
package app.contacts

import android.graphics.Color
import apkmanager.stringen.v1.StringDecoder
import java.util.regex.Pattern

object ColorUtils {


    private fun parseAccentColor(): Int {
        return Color.parseColor(StringDecoder.decode("").intern())
    }

    private fun parsePrimaryColor(): Int {
        return Color.parseColor(StringDecoder.decode("").intern())
    }

    /**
     * The explicit JVM name keeps this property's getter from clashing with the getFirstPattern
     * function, which would otherwise have the same JVM signature.
     */
    @get:JvmName("lazyFirstPattern")
    private val firstPattern: Pattern by lazy {

        compileFirstPattern()
    }
    private val primaryColor: Int by lazy { parsePrimaryColor() }
    private val accentColor: Int by lazy { parseAccentColor() }
    private val secondPattern: Pattern by lazy { compileSecondPattern() }

    private fun getFirstPattern(): Pattern {

        return firstPattern
    }

    private fun compileSecondPattern(): Pattern {
        return Pattern.compile(StringDecoder.decode("").intern())
    }

    private fun compileFirstPattern(): Pattern {


        return Pattern.compile(StringDecoder.decode("").intern())
    }

    @JvmStatic
    fun containsMatch(chatMessageContent: CharSequence): Boolean {
        val matcher = getFirstPattern().matcher(chatMessageContent)



        // find looks for a match anywhere in the text, not a match of the whole input.
        return matcher.find()
    }


}
