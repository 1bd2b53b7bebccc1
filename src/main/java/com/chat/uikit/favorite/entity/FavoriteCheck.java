/*
 * Pairs an integer flag with a favorite_id; isFavorited treats any nonzero favorited value as
 * true.
 */
package com.chat.uikit.favorite.entity;

public class FavoriteCheck {
    public int favorited;
    public String favorite_id;

    public boolean isFavorited() {
        return favorited != 0;
    }
}
