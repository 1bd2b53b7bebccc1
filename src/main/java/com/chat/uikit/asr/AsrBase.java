/*
 * Empty abstract class with no fields or methods to inherit.
 */
package com.chat.uikit.asr;

public abstract class AsrBase {

}
