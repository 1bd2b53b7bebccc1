/*
 * Picks the recognition language from the app setting: 1 gives EN, 0 follows the system locale,
 * and any other value or any exception gives ZH.
 */
package com.chat.uikit.asr

import apkmanager.stringen.v1.StringDecoder
import locale.LanguageManager

object AsrLanguage {
    const val ZH = ""
    const val EN = ""

    fun resolve(): String {
        return try {
            when (LanguageManager.getInstance().languageSetting) {
                1 -> EN
                0 -> {
                    if (LanguageManager.getInstance().getSystemLocale()?.language == StringDecoder.decode("")) EN else ZH
                }
                else -> ZH
            }
        } catch (_: Exception) {
            ZH
        }
    }
}
