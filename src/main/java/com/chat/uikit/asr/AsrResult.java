/*
 * Plain data holder for recognized text and its language.
 */
package com.chat.uikit.asr;

public class AsrResult {
    public String text;
    public String language;
}
