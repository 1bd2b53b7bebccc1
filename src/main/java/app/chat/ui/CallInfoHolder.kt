/*
 * Keeps a context together with a call info, both as private properties.
 */
package app.chat.ui

import android.content.Context
import com.chat.base.entity.CallInfo

class CallInfoHolder(
    private val context: Context,
    private val callInfo: CallInfo
)
