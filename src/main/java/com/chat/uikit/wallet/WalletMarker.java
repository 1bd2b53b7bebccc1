/*
 * Declares an empty abstract class with no members.
 */
package com.chat.uikit.wallet;

public abstract class WalletMarker {
}
