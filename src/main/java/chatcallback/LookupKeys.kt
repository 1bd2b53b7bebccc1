/*
 * Exposes three interned strings, each decoded by StringDecoder when the companion initialises, as
 * JVM-static fields on an abstract holder class.
 */
package chatcallback

import apkmanager.stringen.v1.StringDecoder

abstract class LookupKeys {
    companion object {
        @JvmStatic
        val lookupFirst: String = StringDecoder._se_v1("").intern()

        @JvmStatic
        val lookupSecond: String = StringDecoder._se_v1("").intern()

        @JvmStatic
        val lookupThird: String = StringDecoder._se_v1("").intern()
    }
}
