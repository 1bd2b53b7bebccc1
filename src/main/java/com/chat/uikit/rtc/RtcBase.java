/*
 * Declares an abstract class in the rtc package that has no members.
 */
package com.chat.uikit.rtc;

public abstract class RtcBase {}
