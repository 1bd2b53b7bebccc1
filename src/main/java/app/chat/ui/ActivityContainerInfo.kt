/*
 * Pairs an activity with a container view, a name and a private type byte.
 */
package app.chat.ui

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

class ActivityContainerInfo(
    val activity: AppCompatActivity,
    val container: ViewGroup,
    val name: String,
    private val type: Byte
)
