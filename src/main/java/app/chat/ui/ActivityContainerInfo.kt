package app.chat.ui

import android.view.ViewGroup
import androidx.appcompat.app.c_2

class ActivityContainerInfo(
    val activity: c_2,
    val container: ViewGroup,
    val name: String,
    private val type: Byte
)
