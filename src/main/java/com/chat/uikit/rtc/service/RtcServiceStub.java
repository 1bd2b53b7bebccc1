/*
 * Declares an abstract class in the service package that has no members.
 */
package com.chat.uikit.rtc.service;

public abstract class RtcServiceStub {}
