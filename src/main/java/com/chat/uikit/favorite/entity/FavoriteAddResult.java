/*
 * Carries a single favorite_id, the same key that Favorite holds and deletion takes.
 */
package com.chat.uikit.favorite.entity;

public class FavoriteAddResult {
    public String favorite_id;
}
