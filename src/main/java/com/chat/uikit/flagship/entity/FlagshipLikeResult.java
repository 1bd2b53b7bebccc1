/*
 * Holds a count and an int liked flag; isLiked treats any nonzero value as liked.
 */
package com.chat.uikit.flagship.entity;

public class FlagshipLikeResult {
    public long count;
    public int liked;

    public boolean isLiked() {
        return liked != 0;
    }
}
