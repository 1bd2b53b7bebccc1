/*
 * Plain data holder with a single public package id string and no behavior.
 */
package com.chat.uikit.sticker.entity;

public class StickerCreateResult {
    public String package_id;
}
