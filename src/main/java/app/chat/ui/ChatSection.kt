/*
 * A titled section of items that also carries a type byte.
 */
package app.chat.ui

class ChatSection(
    val title: String,
    val type: Byte,
    val items: List<*>
)
