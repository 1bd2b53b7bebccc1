/*
 * Pairs a label and a container view group with a private type byte.
 */
package app.chat.ui

import android.view.ViewGroup

class LabeledContainer(
    val label: String,
    private val type: Byte,
    val container: ViewGroup
)
