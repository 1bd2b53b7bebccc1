package com.chat.base.entity;

/** A call's info, as CallInfoHolder holds it (no file reads a member of it). */
public class CallInfo {
}
