/*
 * Holds a count paired with the message_id it belongs to.
 */
package com.chat.uikit.flagship.entity;

public class FlagshipCount {
    public long count;
    public String message_id;
}
