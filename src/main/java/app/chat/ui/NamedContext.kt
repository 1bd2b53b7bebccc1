/*
 * Attaches a name to a context; both are private.
 */
package app.chat.ui

import android.content.Context

class NamedContext(
    private val name: String,
    private val context: Context
)
