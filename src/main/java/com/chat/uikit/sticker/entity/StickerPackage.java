/*
 * Plain data holder for a sticker package. The shop screen reads is_system and added to choose the
 * action label, and it toggles added after an add or remove succeeds.
 */
package com.chat.uikit.sticker.entity;

import java.util.List;

public class StickerPackage {
    public String package_id;
    public String name;
    public String cover_url;
    public String creator_uid;
    public String created_at;
    public int is_system;
    public boolean added;
    public long item_count;
    public List<StickerItem> items;
}
