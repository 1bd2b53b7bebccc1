/*
 * Builds a DeviceInfo for the running Android device: SDK level, release, model, a vendor label
 * and a ROM version string. buildDeviceInfo lowercases Build.BRAND and Build.MANUFACTURER, then
 * tests them in a fixed order against twenty-one key arrays through matchesAny, and the first
 * array with a hit decides the vendor. For the first nine groups the ROM version comes from a
 * group-specific property read through readSystemProperty, which tries a shell command, a
 * properties file and reflection in turn before falling back to Build.DISPLAY. All key arrays are
 * built once when the object is initialized and are only read afterwards.
 */
package device

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import apkmanager.stringen.v1.StringDecoder
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.Properties

/**
 * Holds no mutable state, so buildDeviceInfo can be called repeatedly; each call creates a new
 * DeviceInfo and repeats the property lookups, including starting a process.
 */
object DeviceInfoCollector {
    fun buildDeviceInfo(): DeviceInfo {
        val out = DeviceInfo()
        val brand = lowerOrEmpty(Build.BRAND)
        val manufacturer = lowerOrEmpty(Build.MANUFACTURER)
        // These three fields are filled before vendor matching, so every return path carries them.
        out.setSdkInt(Build.VERSION.SDK_INT)
        out.setRelease(Build.VERSION.RELEASE)
        out.setModel(Build.MODEL)
        // Order matters: a device whose brand or manufacturer contains keys of several groups gets
        // the earliest group, and the stored label is always element 0 of that array.
        if (matchesAny(brand, manufacturer, firstVendorKeys)) {
            out.setVendor(firstVendorKeys[0])
            val rom = readSystemProperty(StringDecoder.decode("").intern())
            // split cuts at every separator, so for a value shaped A, separator, B, separator, C
            // only B is stored; with no separator the whole value is kept.
            val parts = rom.split(StringDecoder.decode("").intern())
            // Keep only the part after the first separator when there is one
            if (parts.size > 1) out.setRomVersion(parts[1]) else out.setRomVersion(rom)
            return out
        }
        // Groups two to nine each read their own property key and return at once, skipping the
        // shared lookup at the end.
        if (matchesAny(brand, manufacturer, secondVendorKeys)) {
            out.setVendor(secondVendorKeys[0])
            out.setRomVersion(readSystemProperty(StringDecoder.decode("").intern()))
            return out
        }
        if (matchesAny(brand, manufacturer, thirdVendorKeys)) {
            out.setVendor(thirdVendorKeys[0])
            out.setRomVersion(readSystemProperty(StringDecoder.decode("").intern()))
            return out
        }
        if (matchesAny(brand, manufacturer, fourthVendorKeys)) {
            out.setVendor(fourthVendorKeys[0])
            out.setRomVersion(readSystemProperty(StringDecoder.decode("").intern()))
            return out
        }
        if (matchesAny(brand, manufacturer, fifthVendorKeys)) {
            out.setVendor(fifthVendorKeys[0])
            out.setRomVersion(readSystemProperty(StringDecoder.decode("").intern()))
            return out
        }
        if (matchesAny(brand, manufacturer, sixthVendorKeys)) {
            out.setVendor(sixthVendorKeys[0])
            out.setRomVersion(readSystemProperty(StringDecoder.decode("").intern()))
            return out
        }
        if (matchesAny(brand, manufacturer, seventhVendorKeys)) {
            out.setVendor(seventhVendorKeys[0])
            out.setRomVersion(readSystemProperty(StringDecoder.decode("").intern()))
            return out
        }
        if (matchesAny(brand, manufacturer, eighthVendorKeys)) {
            out.setVendor(eighthVendorKeys[0])
            out.setRomVersion(readSystemProperty(StringDecoder.decode("").intern()))
            return out
        }
        if (matchesAny(brand, manufacturer, ninthVendorKeys)) {
            out.setVendor(ninthVendorKeys[0])
            out.setRomVersion(readSystemProperty(StringDecoder.decode("").intern()))
            return out
        }
        // Remaining vendors share the default ROM version lookup
        if (matchesAny(brand, manufacturer, tenthVendorKeys)) out.setVendor(tenthVendorKeys[0])
        else if (matchesAny(brand, manufacturer, eleventhVendorKeys)) out.setVendor(eleventhVendorKeys[0])
        else if (matchesAny(brand, manufacturer, twelfthVendorKeys)) out.setVendor(twelfthVendorKeys[0])
        else if (matchesAny(brand, manufacturer, thirteenthVendorKeys)) out.setVendor(thirteenthVendorKeys[0])
        else if (matchesAny(brand, manufacturer, fourteenthVendorKeys)) out.setVendor(fourteenthVendorKeys[0])
        else if (matchesAny(brand, manufacturer, fifteenthVendorKeys)) out.setVendor(fifteenthVendorKeys[0])
        else if (matchesAny(brand, manufacturer, sixteenthVendorKeys)) out.setVendor(sixteenthVendorKeys[0])
        else if (matchesAny(brand, manufacturer, seventeenthVendorKeys)) out.setVendor(seventeenthVendorKeys[0])
        else if (matchesAny(brand, manufacturer, eighteenthVendorKeys)) out.setVendor(eighteenthVendorKeys[0])
        else if (matchesAny(brand, manufacturer, nineteenthVendorKeys)) out.setVendor(nineteenthVendorKeys[0])
        else if (matchesAny(brand, manufacturer, twentiethVendorKeys)) out.setVendor(twentiethVendorKeys[0])
        else if (matchesAny(brand, manufacturer, twentyFirstVendorKeys)) out.setVendor(twentyFirstVendorKeys[0])
        else out.setVendor(manufacturer)
        // An empty key skips every lookup in readSystemProperty, so these vendors and unmatched
        // devices get the lowercased Build.DISPLAY, or the decoded default if that is empty; the
        // unmatched case stores the lowercased manufacturer, which may itself be lowerOrEmpty's
        // default.
        out.setRomVersion(readSystemProperty(""))
        return out
    }

    private fun lowerOrEmpty(v: String?): String {
        return try {
            // Null or empty input and any throwable while lowercasing both yield the same decoded
            // default, so callers always receive a non-null string.
            if (!TextUtils.isEmpty(v)) v!!.lowercase(Locale.getDefault()) else StringDecoder.decode("").intern()
        } catch (e: Throwable) {
            StringDecoder.decode("").intern()
        }
    }

    private fun readSystemProperty(key: String?): String {
        // Shell first, then the property file, then reflection below API 28; Build.DISPLAY as fallback
        var ver = ""
        // A null or empty key skips all three lookups; each later source is tried only while the
        // result is still empty.
        if (!TextUtils.isEmpty(key)) {
            ver = readPropertyByShell(key!!)
            if (TextUtils.isEmpty(ver)) {
                ver = readPropertyFromFile(key)
                // Reflection is tried only below API 28; on newer releases an empty file result
                // goes straight to the Build.DISPLAY fallback.
                if (TextUtils.isEmpty(ver) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) ver =
                    readPropertyByReflection(key)
            }
        }
        // A result equal to this decoded constant is handled like an empty one and replaced by
        // Build.DISPLAY; a throwable while reading it is swallowed and leaves ver unchanged.
        if (TextUtils.isEmpty(ver) || ver == StringDecoder.decode("").intern()) {
            try {
                if (!TextUtils.isEmpty(Build.DISPLAY)) ver = Build.DISPLAY.lowercase(Locale.getDefault())
            } catch (e: Throwable) { /* ignore */
            }
        }
        // An empty result is replaced by a decoded default, so the caller can pass the value on
        // without a null check.
        return if (!TextUtils.isEmpty(ver)) ver else StringDecoder.decode("").intern()
    }

    /** Reads the value through a static getter looked up by reflection. */
    private fun readPropertyByReflection(key: String): String {
        try {
            val spClazz = Class.forName(StringDecoder.decode("").intern())
            // The method looked up takes two String parameters, the key and a default; invoke
            // passes the class object as receiver, which a static method ignores, with an empty
            // default.
            val getMethod = spClazz.getMethod(StringDecoder.decode("").intern(), String::class.java, String::class.java)
            val result = getMethod.invoke(spClazz, key, "")
            // A null or non-String result makes this cast throw, and the catch turns that into an
            // empty string.
            return result as String
        } catch (e: Exception) {
            return ""
        }
    }

    /** Runs a shell command with the key appended and returns its first output line. */
    private fun readPropertyByShell(key: String): String {
        var reader: BufferedReader? = null
        // Only IOException is caught here; any other exception from exec or reading propagates out
        // of buildDeviceInfo.
        try {
            // The key is appended directly to the decoded command text; no separator is added
            // here.
            val process = Runtime.getRuntime().exec(StringDecoder.decode("").intern() + key)
            reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
            // Only the first output line is read; an empty first line is returned as is and the
            // caller treats it as missing.
            val line: String? = reader.readLine()
            if (line != null) return line
        } catch (e: IOException) {
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) { /* ignore */
            }
        }
        return ""
    }

    /** Reads the key from a properties file under the system root directory. */
    private fun readPropertyFromFile(key: String): String {
        try {
            val prop = Properties()
            // Environment.getRootDirectory() is the system partition root; a missing, unreadable
            // or malformed file lands in the catch and yields an empty string.
            prop.load(FileInputStream(File(Environment.getRootDirectory(), StringDecoder.decode("").intern())))
            // The default of empty string makes an absent key look the same as a failed read to
            // readSystemProperty.
            return prop.getProperty(key, "")
        } catch (e: Exception) {
        }
        return ""
    }

    /** Checks whether the brand or the manufacturer contains any of the given keys. */
    private fun matchesAny(brand: String, mfr: String, keys: Array<String>): Boolean {
        // Matching is a case-sensitive substring test against the already lowercased brand and
        // manufacturer, so a key with uppercase letters can never match.
        for (k in keys) {
            if (brand.contains(k) || mfr.contains(k)) return true
        }
        return false
    }

    // ========================= Constants (all via StringDecoder) =========================
    private val firstVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())

    private val secondVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())

    private val thirdVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())

    private val fourthVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())

    /**
     * In two-element arrays both keys are tried by matchesAny, but only element 0 is ever stored
     * as the vendor.
     */
    private val fifthVendorKeys: Array<String> =
        arrayOf(StringDecoder.decode("").intern(), StringDecoder.decode("").intern())

    private val sixthVendorKeys: Array<String> =
        arrayOf(StringDecoder.decode("").intern(), StringDecoder.decode("").intern())

    private val seventhVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())

    private val eighthVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())

    private val ninthVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())

    private val tenthVendorKeys: Array<String> =
        arrayOf(StringDecoder.decode("").intern(), StringDecoder.decode("").intern())

    private val eleventhVendorKeys: Array<String> =
        arrayOf(StringDecoder.decode("").intern(), StringDecoder.decode("").intern())

    private val twelfthVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())

    private val thirteenthVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())

    private val fourteenthVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())

    private val fifteenthVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())

    private val sixteenthVendorKeys: Array<String> =
        arrayOf(StringDecoder.decode("").intern())

    private val seventeenthVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())

    private val eighteenthVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())

    private val nineteenthVendorKeys: Array<String> =
        arrayOf(StringDecoder.decode("").intern(), StringDecoder.decode("").intern())

    private val twentiethVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())

    /**
     * This is the last group tested; a device matching none of the arrays falls back to its
     * manufacturer string.
     */
    private val twentyFirstVendorKeys: Array<String> = arrayOf(StringDecoder.decode("").intern())
}
