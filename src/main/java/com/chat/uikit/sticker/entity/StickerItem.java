/*
 * Plain data holder for one sticker: its ids, kind, image URL, pixel size and sort position.
 */
package com.chat.uikit.sticker.entity;

public class StickerItem {
    public String item_id;
    public String package_id;
    public String kind;
    public String image_url;
    public int width;
    public int height;
    public int sort_order;
}
