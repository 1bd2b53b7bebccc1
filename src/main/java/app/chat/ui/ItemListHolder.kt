/*
 * Keeps a context private alongside a publicly readable list of items.
 */
package app.chat.ui

import android.content.Context

class ItemListHolder(
    private val context: Context,
    val items: List<*>
)
